/*
 * Draws a grey ring and a green arc running clockwise from the top. setProgress stores the value
 * and asks for a redraw, and reset does the same with 0.
 */
package com.syrelin.core.widget.elements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc of progress, given per mille of the circle.
 */
public class ProgressWheel extends View {

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int progress;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(6);
		ringPaint.setColor(Color.LTGRAY);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(6);
		arcPaint.setColor(0xFF2E7D32);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void reset() {
		setProgress(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The 4 pixel inset leaves room for half of the 6 pixel stroke.
		bounds.set(4, 4, getWidth() - 4, getHeight() - 4);
		canvas.drawOval(bounds, ringPaint);
		// Progress is in per mille: 250 sweeps 90 degrees and 1000 sweeps the full circle.
		canvas.drawArc(bounds, -90, progress * 360f / 1000, false, arcPaint);
	}
}

/*
 * Draws a grey ring, a green arc running clockwise from the top for progress out of max, and a
 * dark thumb at the arc's end. onTouchEvent turns a touch into a progress value by its angle. Both
 * touches and setProgress go through change, so the field, the redraw and the listener call always
 * happen together, with only fromUser telling them apart. The listener is called on every change,
 * even when the value stays the same.
 */
package com.syrelin.core.widget.elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrelin.vplayer.R;

/**
 * A circular seek bar: progress 0..max runs clockwise from the top. A touch or drag on the ring
 * sets the progress from its angle.
 */
public class HoloCircleSeekBar extends View {

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private final int max;
	private int progress;
	private OnCircleSeekBarChangeListener listener;

	public HoloCircleSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HoloCircleSeekBar);
		max = a.getInt(R.styleable.HoloCircleSeekBar_max, 100);
		a.recycle();
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(12);
		ringPaint.setColor(Color.LTGRAY);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(12);
		arcPaint.setColor(0xFF2E7D32);
		thumbPaint.setColor(0xFF1B5E20);
	}

	public void setOnSeekBarChangeListener(OnCircleSeekBarChangeListener listener) {
		this.listener = listener;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		change(progress, false);
	}

	private void change(int value, boolean fromUser) {
		progress = value;
		invalidate();
		if (listener != null)
			listener.onProgressChanged(this, value, fromUser);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// atan2 of (dx, -dy) measures clockwise from straight up. A touch right of centre
			// gives 90 degrees, and one left of centre gives -90, which becomes 270; with max 100
			// these map to 25 and 75.
			double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f,
					getHeight() / 2f - event.getY()));
			change((int) Math.round((angle < 0 ? angle + 360 : angle) / 360 * max), true);
		}
		// Returning true for every event while enabled keeps the MOVE events of the gesture
		// coming.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The 16 pixel inset keeps the 14 pixel thumb and half of the 12 pixel stroke inside the
		// view.
		float radius = Math.min(getWidth(), getHeight()) / 2f - 16;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawOval(bounds, ringPaint);
		float sweep = progress * 360f / max;
		canvas.drawArc(bounds, -90, sweep, false, arcPaint);
		// Subtracting 90 moves angle 0 from the right to the top. For example, progress 25 of 100
		// gives a sweep of 90 and puts the thumb at (cx + radius, cy).
		double rad = Math.toRadians(sweep - 90);
		canvas.drawCircle(cx + (float) (radius * Math.cos(rad)),
				cy + (float) (radius * Math.sin(rad)), 14, thumbPaint);
	}
}

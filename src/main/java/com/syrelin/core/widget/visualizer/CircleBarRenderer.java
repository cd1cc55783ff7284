/*
 * Draws one line for every divisions-th FFT bin. Each line starts on a circle whose radius is a
 * quarter of the shorter side and points outwards along the bin's angle.
 */
package com.syrelin.core.widget.visualizer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * FFT bars, one every divisions bins, pointing outwards around a circle.
 */
public class CircleBarRenderer extends Renderer {

	private final int divisions;

	public CircleBarRenderer(Paint paint, int divisions, boolean cycleColor) {
		super(paint, cycleColor);
		this.divisions = divisions;
	}

	@Override
	boolean usesFft() {
		return true;
	}

	@Override
	void draw(Canvas canvas, byte[] fft, Rect rect) {
		int bins = fft.length / 2;
		float cx = rect.exactCenterX(), cy = rect.exactCenterY();
		float radius = Math.min(rect.width(), rect.height()) / 4f;
		for (int k = 0; k < bins; k += divisions) {
			// Angle 0 points right, and because y grows downwards the bins run clockwise.
			double angle = 2 * Math.PI * k / bins;
			// 50 dB adds one radius, so the roughly 45 dB peak ends near 1.9 radii, which is still
			// inside half the shorter side.
			float length = magnitude(fft, k) * radius / 50;
			float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
			canvas.drawLine(cx + radius * cos, cy + radius * sin, cx + (radius + length) * cos,
					cy + (radius + length) * sin, paint);
		}
	}
}

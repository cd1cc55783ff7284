/*
 * Places each waveform sample at its own angle around the centre, at a distance set by the
 * sample's value. Neighbouring points are joined by line segments, and the last point joins back
 * to the first.
 */
package com.syrelin.core.widget.visualizer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The waveform bent into a circle: each sample moves the ring in or out.
 */
public class CircleRenderer extends Renderer {

	public CircleRenderer(Paint paint, boolean cycleColor) {
		super(paint, cycleColor);
	}

	@Override
	boolean usesFft() {
		return false;
	}

	@Override
	void draw(Canvas canvas, byte[] waveform, Rect rect) {
		float cx = rect.exactCenterX(), cy = rect.exactCenterY();
		float radius = Math.min(rect.width(), rect.height()) / 3f;
		// Four floats per segment and one segment per sample, so 512 samples give 2048 floats.
		float[] points = new float[waveform.length * 4];
		for (int i = 0; i < waveform.length; i++) {
			// Wrapping to 0 for the last sample closes the ring.
			int next = (i + 1) % waveform.length;
			point(points, i * 4, cx, cy, radius, waveform[i], i, waveform.length);
			point(points, i * 4 + 2, cx, cy, radius, waveform[next], next, waveform.length);
		}
		canvas.drawLines(points, paint);
	}

	private static void point(float[] points, int at, float cx, float cy, float radius,
			byte sample, int i, int count) {
		// waveform bytes are unsigned 8-bit samples around 128
		float r = radius + ((sample & 0xFF) - 128) * radius / 256;
		double angle = 2 * Math.PI * i / count;
		points[at] = cx + r * (float) Math.cos(angle);
		points[at + 1] = cy + r * (float) Math.sin(angle);
	}
}

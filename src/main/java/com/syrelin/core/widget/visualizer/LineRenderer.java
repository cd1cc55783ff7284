package com.syrelin.core.widget.visualizer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The waveform as a line across the middle, drawn in flashPaint when the capture is loud.
 */
public class LineRenderer extends Renderer {

	private final Paint flashPaint;

	public LineRenderer(Paint paint, Paint flashPaint, boolean cycleColor) {
		super(paint, cycleColor);
		this.flashPaint = flashPaint;
	}

	@Override
	boolean usesFft() {
		return false;
	}

	@Override
	void draw(Canvas canvas, byte[] waveform, Rect rect) {
		float[] points = new float[(waveform.length - 1) * 4];
		float middle = rect.height() / 2f;
		long energy = 0;
		for (int i = 0; i < waveform.length - 1; i++) {
			int sample = (waveform[i] & 0xFF) - 128;
			energy += sample * sample;
			points[i * 4] = rect.width() * i / (float) (waveform.length - 1);
			points[i * 4 + 1] = middle + sample * middle / 128;
			points[i * 4 + 2] = rect.width() * (i + 1) / (float) (waveform.length - 1);
			points[i * 4 + 3] = middle + ((waveform[i + 1] & 0xFF) - 128) * middle / 128;
		}
		// loud: the mean amplitude is above a quarter of full scale
		boolean loud = energy / waveform.length > 32 * 32;
		canvas.drawLines(points, loud ? flashPaint : paint);
	}
}

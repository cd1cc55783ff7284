/*
 * Draws one vertical line for every divisions-th FFT bin, spread across the width. Each line's
 * height comes from the bin's dB magnitude, and it hangs down from the top or rises from the
 * bottom.
 */
package com.syrelin.core.widget.visualizer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * FFT bars, one every divisions bins, rising from the bottom edge or hanging from the top.
 */
public class BarGraphRenderer extends Renderer {

	private final int divisions;
	private final boolean top;

	public BarGraphRenderer(int divisions, Paint paint, boolean top) {
		super(paint, false);
		this.divisions = divisions;
		this.top = top;
	}

	@Override
	boolean usesFft() {
		return true;
	}

	@Override
	void draw(Canvas canvas, byte[] fft, Rect rect) {
		int bins = fft.length / 2;
		// divisions must be above zero for k to advance.
		for (int k = 0; k < bins; k += divisions) {
			float x = rect.width() * k / (float) bins;
			// 50 dB fills the full height; signed byte pairs peak near 45 dB, which is about 90
			// percent.
			float height = magnitude(fft, k) * 2 * rect.height() / 100;
			if (top)
				canvas.drawLine(x, 0, x, height, paint);
			else
				canvas.drawLine(x, rect.height(), x, rect.height() - height, paint);
		}
	}
}

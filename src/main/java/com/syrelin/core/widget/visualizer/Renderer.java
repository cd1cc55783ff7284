package com.syrelin.core.widget.visualizer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the latest capture, waveform or FFT, into the view's bounds with its Paint.
 */
public abstract class Renderer {

	protected final Paint paint;
	private final boolean cycleColor;
	private float hue;

	protected Renderer(Paint paint, boolean cycleColor) {
		this.paint = paint;
		this.cycleColor = cycleColor;
	}

	final void render(Canvas canvas, byte[] waveform, byte[] fft, Rect rect) {
		if (cycleColor) {
			hue = (hue + 2) % 360;
			paint.setColor(Color.HSVToColor(Color.alpha(paint.getColor()),
					new float[] { hue, 0.8f, 1f }));
		}
		byte[] data = usesFft() ? fft : waveform;
		if (data != null)
			draw(canvas, data, rect);
	}

	/** FFT bins come in (real, imaginary) pairs; this is the magnitude of bin k in dB. */
	static float magnitude(byte[] fft, int k) {
		float re = fft[2 * k], im = fft[2 * k + 1];
		return (float) (10 * Math.log10(re * re + im * im + 1));
	}

	abstract boolean usesFft();

	abstract void draw(Canvas canvas, byte[] data, Rect rect);
}

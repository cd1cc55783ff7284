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
	private final float[] hsv = new float[3];

	/** A cycling renderer shifts the hue of the paint's own colour on each render. */
	protected Renderer(Paint paint, boolean cycleColor) {
		this.paint = paint;
		this.cycleColor = cycleColor;
		Color.colorToHSV(paint.getColor(), hsv);
	}

	final void render(Canvas canvas, byte[] waveform, byte[] fft, Rect rect) {
		if (cycleColor) {
			hsv[0] = (hsv[0] + 2) % 360;
			paint.setColor(Color.HSVToColor(Color.alpha(paint.getColor()), hsv));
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

/*
 * Attaches an audio Visualizer to a MediaPlayer's session. Each waveform or FFT capture replaces
 * the stored array and requests a redraw. onDraw passes both latest arrays to every renderer in
 * the order they were added, and each renderer picks one. Before link is called or before the
 * first capture arrives, the arrays are null, and Renderer.render skips drawing then.
 */
package com.syrelin.core.widget.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Captures the waveform and FFT of a player's audio session and draws each capture with every
 * renderer added.
 */
public class VisualizerView extends View {

	private final List<Renderer> renderers = new ArrayList<Renderer>();
	private final Rect rect = new Rect();
	private byte[] waveform, fft;
	private Visualizer visualizer;

	public VisualizerView(Context context) {
		super(context);
	}

	public void link(MediaPlayer player) {
		visualizer = new Visualizer(player.getAudioSessionId());
		// The capture size may only be set while the Visualizer is disabled, so it comes before
		// setEnabled. 512 bytes give 256 FFT bins.
		visualizer.setCaptureSize(512);
		visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
			@Override
			public void onWaveFormDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
				waveform = bytes;
				// postInvalidate may be called from any thread, unlike invalidate.
				postInvalidate();
			}

			@Override
			public void onFftDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
				fft = bytes;
				postInvalidate();
			}
		}, Visualizer.getMaxCaptureRate() / 2, true, true);
		visualizer.setEnabled(true);
	}

	public void addRenderer(Renderer renderer) {
		renderers.add(renderer);
		invalidate();
	}

	public void clearRenderers() {
		renderers.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		for (Renderer renderer : renderers)
			renderer.render(canvas, waveform, fft, rect);
	}
}

/*
 * A double tap cycles the player's visualizer through NONE, BAR, LINE, then FUSE (line with bars
 * stacked over it) and back to NONE. CIRCLE styles also fall to NONE. A confirmed single tap
 * redraws the current style in new random colours.
 */
package com.syrelin.xplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final Dashboard dashboard;

	GestureListener(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (dashboard.playerController.visualizerStyle == VisualizerMode.NONE) {
			dashboard.playerController
					.setVisualizerStyle(VisualizerMode.BAR, true);
		} else if (dashboard.playerController.visualizerStyle == VisualizerMode.BAR) {
			dashboard.playerController.setVisualizerStyle(VisualizerMode.LINE,
					true);
		} else if (dashboard.playerController.visualizerStyle == VisualizerMode.LINE) {
			// add the bar renderer on top of the line renderer, then mark as fused
			dashboard.playerController.setVisualizerStyle(VisualizerMode.BAR,
					false);
			// FUSE neither clears nor adds a renderer, so this call only records the style. The
			// next double tap then takes the else branch, which clears everything.
			dashboard.playerController.setVisualizerStyle(VisualizerMode.FUSE,
					false);
		} else {
			dashboard.playerController.setVisualizerStyle(VisualizerMode.NONE,
					true);
		}
		return super.onDoubleTap(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		dashboard.playerController.refreshVisualizer();
		return super.onSingleTapConfirmed(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return super.onSingleTapUp(e);
	}
}

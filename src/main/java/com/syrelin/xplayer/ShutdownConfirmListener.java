package com.syrelin.xplayer;

import android.view.View;

import java.util.Timer;

class ShutdownConfirmListener implements View.OnClickListener {
	private final Timer timer;
	final ShutdownDialogTask outer;

	ShutdownConfirmListener(ShutdownDialogTask outer, Timer timer) {
		this.outer = outer;
		this.timer = timer;
	}

	/**
	 * Cancels the timer first, so a delayed shutdown that has not started yet cannot run a second
	 * time, then shuts down at once.
	 */
	@Override
	public void onClick(View view) {
		timer.cancel();
		LLApplication.getInstance(null).shutdownPlayer();
	}
}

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
	 * Shuts down at once and cancels the timer so the delayed shutdown cannot run a second time.
	 */
	@Override
	public void onClick(View view) {
		LLApplication.getInstance(null).shutdownPlayer();
		timer.cancel();
	}
}

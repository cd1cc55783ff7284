/*
 * The cancel button cancels the Timer shared with the shutdown dialog, so the five-second
 * automatic shutdown never runs.
 */
package com.syrelin.xplayer;

import android.view.View;

import java.util.Timer;

class ShutdownCancelListener implements View.OnClickListener {
	private final Timer timer;
	final ShutdownDialogTask outer;

	ShutdownCancelListener(ShutdownDialogTask outer, Timer timer) {
		this.outer = outer;
		this.timer = timer;
	}

	@Override
	public void onClick(View view) {
		timer.cancel();
	}
}

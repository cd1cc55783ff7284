package com.syrelin.xplayer;

import android.app.Dialog;

import java.util.Timer;
import java.util.TimerTask;

class DialogDismissTask extends TimerTask {
	private final Dialog dialog;
	final ShutdownDialogTask outer;
	private final Timer timer;

	DialogDismissTask(ShutdownDialogTask outer, Dialog dialog, Timer timer) {
		this.outer = outer;
		this.dialog = dialog;
		this.timer = timer;
	}

	/**
	 * Runs on the Timer thread after 5 s without a choice: shutdown first, then dismiss, then
	 * cancel the Timer so its thread ends.
	 */
	@Override
	public void run() {
		LLApplication.getInstance(null).shutdownPlayer();
		dialog.dismiss();
		timer.cancel();
	}
}

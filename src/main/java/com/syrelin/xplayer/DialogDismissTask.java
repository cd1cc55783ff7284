package com.syrelin.xplayer;

import android.app.Dialog;

import java.util.TimerTask;

class DialogDismissTask extends TimerTask {
	private final Dialog dialog;
	final ShutdownDialogTask outer;

	DialogDismissTask(ShutdownDialogTask outer, Dialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	/**
	 * Runs on the Timer thread after 5 s without a choice: shutdown first, then dismiss.
	 */
	@Override
	public void run() {
		LLApplication.getInstance(null).shutdownPlayer();
		dialog.dismiss();
	}
}

/*
 * Builds the shutdown confirmation dialog and gives its confirm and cancel listeners, and a
 * DialogDismissTask, one shared Timer. After 5000 ms with no choice the task shuts the player
 * down. Either button cancels that Timer first.
 */
package com.syrelin.xplayer;

import android.app.Dialog;
import android.content.Context;

import com.syrelin.core.common.AppUtils;
import com.syrelin.vplayer.R;

import java.util.Timer;

class ShutdownDialogTask implements Runnable {
	private final Context context;
	final Dashboard dashboard;

	ShutdownDialogTask(Dashboard dashboard, Context context) {
		this.dashboard = dashboard;
		this.context = context;
	}

	@Override
	public void run() {
		final Timer timer = new Timer();

		Dialog quitDlg = AppUtils.createStyledDialog(context,
				dashboard.getString(R.string.confirm_action),
				dashboard.getString(R.string.shutdown_audio),
				null,
				-1,
				"!",
				new ShutdownConfirmListener(this, timer),
				new ShutdownCancelListener(this, timer));

		timer.schedule(new DialogDismissTask(this, quitDlg, timer), 5000);
	}
}

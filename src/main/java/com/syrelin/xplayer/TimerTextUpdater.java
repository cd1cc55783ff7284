package com.syrelin.xplayer;

import com.syrelin.core.common.AppUtils;
import com.syrelin.vplayer.R;

/**
 * With millis > 0 the label shows the turn_off text plus the formatted duration; otherwise it
 * shows the set_timer prompt. Nothing happens while clockText is null.
 */
class TimerTextUpdater implements Runnable {
	private final int millis;
	final Dashboard dashboard;

	TimerTextUpdater(Dashboard dashboard, int millis) {
		this.dashboard = dashboard;
		this.millis = millis;
	}

	@Override
	public void run() {
		if (dashboard.clockText != null) {
			String dimText = dashboard.getString(R.string.set_timer);
			String timerText = millis > 0 ? new StringBuilder(
					dashboard.getString(R.string.turn_off)).append(" ")
					.append(AppUtils.formatDuration(millis, false))
					.toString() : dimText;

			dashboard.clockText.setText(timerText);
		}

	}
}

/*
 * Logs each toggle, then pauses the player when checked and resumes it when unchecked. pause does
 * nothing unless the player is playing, and resume does nothing without a valid item.
 */
package com.syrelin.xplayer;

import android.widget.CompoundButton;

import com.syrelin.core.common.AppUtils;

class PlayPauseCheckListener implements CompoundButton.OnCheckedChangeListener {
	final Dashboard dashboard;

	PlayPauseCheckListener(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		AppUtils.logDebug("checked: " + checked);
		if (checked)
			dashboard.playerController.pause();
		else
			dashboard.playerController.resume();
	}
}

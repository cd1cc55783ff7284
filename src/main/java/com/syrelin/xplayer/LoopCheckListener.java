/*
 * Passes the checkbox state straight to the player's setLooping, which also caches it for
 * isLooping.
 */
package com.syrelin.xplayer;

import android.widget.CompoundButton;

class LoopCheckListener implements CompoundButton.OnCheckedChangeListener {
	final Dashboard dashboard;

	LoopCheckListener(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		dashboard.playerController.setLooping(checked);
	}
}

package com.syrelin.xplayer;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final Dashboard dashboard;

	ClearClickListener(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void onClick(View view) {
		// Opens the timer settings; nothing is cleared here.
		dashboard.openTimerSettings();
	}
}

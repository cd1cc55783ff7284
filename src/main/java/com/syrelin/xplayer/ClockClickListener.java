/*
 * Holds the dashboard and hands each clock click to its openTimerSettings method.
 */
package com.syrelin.xplayer;

import android.view.View;

class ClockClickListener implements View.OnClickListener {
	final Dashboard dashboard;

	ClockClickListener(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void onClick(View view) {
		// Opens the timer settings.
		dashboard.openTimerSettings();
	}
}

package com.syrelin.xplayer;

class MenuFocusListener implements com.jeremyfeinstein.slidingmenu.lib.n {
	final Dashboard dashboard;

	MenuFocusListener(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void a() {
		// enable song title focus
		if (dashboard.playerController.getCurrentItem().isValid()) {
			if (dashboard.songTitle != null) {
				dashboard.songTitle.requestFocus();
			}
		}
	}
}

package com.syrelin.xplayer;

class MenuOpenListener implements com.jeremyfeinstein.slidingmenu.lib.o {
	final Dashboard dashboard;

	MenuOpenListener(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	/**
	 * Empty; opening the menu triggers nothing here.
	 */
	@Override
	public void a() {
	}
}

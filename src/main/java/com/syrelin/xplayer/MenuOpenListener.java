/*
 * Receives the sliding menu's opened event with an empty body, holding only its Dashboard
 * reference.
 */
package com.syrelin.xplayer;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MenuOpenListener implements SlidingMenu.OnOpenedListener {
	final Dashboard dashboard;

	MenuOpenListener(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void onOpened() {
	}
}

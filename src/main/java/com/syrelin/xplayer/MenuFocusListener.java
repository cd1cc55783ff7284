/*
 * When the sliding menu opens, moves focus to the song title view, but only if the player holds a
 * valid item and the view exists.
 */
package com.syrelin.xplayer;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MenuFocusListener implements SlidingMenu.OnOpenListener {
	final Dashboard dashboard;

	MenuFocusListener(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void onOpen() {
		// enable song title focus
		if (dashboard.playerController.getCurrentItem().isValid()) {
			if (dashboard.songTitle != null) {
				dashboard.songTitle.requestFocus();
			}
		}
	}
}

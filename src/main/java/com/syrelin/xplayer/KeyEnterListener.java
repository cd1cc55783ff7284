/*
 * On key-down of Enter or D-pad centre, hides the keyboard for Dashboard.searchBox, runs the
 * Dashboard search and consumes the key. Other keys and key-up events return false so the view
 * handles them.
 */
package com.syrelin.xplayer;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.syrelin.core.common.AppUtils;

class KeyEnterListener implements View.OnKeyListener {
	private final Activity activity;
	final Dashboard dashboard;

	KeyEnterListener(Dashboard dashboard, Activity activity) {
		this.dashboard = dashboard;
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				AppUtils.hideKeyboard(activity, Dashboard.searchBox);
				dashboard.submitSearch();
				return true;
			default:
				break;
			}
		}
		return false;
	}
}

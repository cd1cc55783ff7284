/*
 * Turns a tap in the dashboard's options list into that row's action.
 */
package com.syrelin.xplayer;

import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
	final Dashboard dashboard;

	OptionItemClickListener(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		// Highlights the tapped row, then passes its MenuEntry to handleAction.
		dashboard.optionAdapter.setSelectedPosition(position);

		// The row's item comes from the list's adapter by position, so that adapter must hold
		// MenuEntry items for the cast to succeed.
		MenuEntry item = (MenuEntry) parent.getAdapter().getItem(position);

		dashboard.handleAction(item);
		// After the action runs, the search bar's sliding menu returns to its content.
		dashboard.getSearchMenu().showContent(true);
	}
}

/*
 * After each edit, reads Dashboard.searchBox rather than the Editable it is given, and passes the
 * text to filterSongs. An empty box passes the empty string.
 */
package com.syrelin.xplayer;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final Dashboard dashboard;

	SearchTextWatcher(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String searchText = Dashboard.searchBox.getText().toString();
		if (searchText != null && searchText.length() != 0)
			dashboard.filterSongs(searchText);
		else
			dashboard.filterSongs("");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// do nothing
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// do nothing
	}
}

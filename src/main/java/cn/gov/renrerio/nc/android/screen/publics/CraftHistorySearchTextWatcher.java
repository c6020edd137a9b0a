/*
 * Shows CraftHistoryActivity's search button as soon as a text change inserts characters. It never
 * hides the button; CraftHistorySearchKeyListener does that when the field empties.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Show search button once text is entered
 */
final class CraftHistorySearchTextWatcher implements TextWatcher {

	final CraftHistoryActivity activity;
	
	CraftHistorySearchTextWatcher(CraftHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTextChanged(CharSequence seq, int start, int before, int count) {
		// count is the number of characters inserted, so a pure deletion gives 0 and leaves the
		// button as it is.
		if (count > 0
				&& activity.searchButton.getVisibility() != View.VISIBLE) {
			activity.searchButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence seq, int start, int count, int after) {}

	@Override
	public final void afterTextChanged(Editable seq) {}

}

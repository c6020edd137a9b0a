/*
 * On click, stores the typed text in CraftActivity's title field and filters the list by it
 * through filterByName, then hides the keyboard.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.View;

import cn.gov.renrerio.nc.util.ImageUtils;

/**
 * Trigger search, hide keyboard
 */
final class CraftSearchClickListener implements View.OnClickListener {

	final CraftActivity activity;
	
	CraftSearchClickListener(CraftActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Nothing happens for empty input, and title keeps its old value.
		if (activity.searchInput.getText().length() > 0) {
			activity.title = activity.searchInput.getText().toString();
			CraftActivity.filterByName(activity, activity.title);
			ImageUtils.hideKeyboard(activity.searchInput);
		}
	}

}

/*
 * Runs a craft search from CraftHistoryActivity's input when the search view is clicked, then
 * hides the keyboard. The text is stored as lastKeyword before CraftHistoryActivity.searchCrafts
 * receives it.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.View;

import cn.gov.renrerio.nc.util.ImageUtils;

/**
 * Trigger search, hide keyboard
 */
final class CraftHistorySearchClickListener implements View.OnClickListener {

	final CraftHistoryActivity activity;
	
	CraftHistorySearchClickListener(CraftHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view){
		// Empty input is ignored, so lastKeyword keeps its previous value.
		if (activity.searchInput.getText().length() > 0) {
			activity.lastKeyword = activity.searchInput.getText().toString();
			CraftHistoryActivity.searchCrafts(activity, activity.lastKeyword);
			ImageUtils.hideKeyboard(activity.searchInput);
		}
	}

}

/*
 * On click, stores the typed text as the activity's keyword and searches markets by it through
 * searchByName, then hides the keyboard.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.View;

import cn.gov.renrerio.nc.util.ImageUtils;

/**
 * Trigger search, hide keyboard
 */
final class WholesaleMarketSearchClickListener implements View.OnClickListener {

	final WholesaleMarketActivity activity;
	
	WholesaleMarketSearchClickListener(WholesaleMarketActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Empty input does nothing, so keyword keeps its previous value.
		if (activity.searchInput.getText().length() > 0) {
			activity.keyword = activity.searchInput.getText().toString();
			WholesaleMarketActivity.searchByName(activity, activity.keyword);
			ImageUtils.hideKeyboard(activity.searchInput);
		}
	}

}

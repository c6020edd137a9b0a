/*
 * Key handler for WholesaleMarketActivity's search input, acting only on key down. Enter searches
 * markets by name. Other keys show the search button, or hide it and restore the full list once
 * the input is empty.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.KeyEvent;
import android.view.View;

import cn.gov.renrerio.nc.util.ImageUtils;

/**
 * Trigger search, hide keyboard
 */
final class WholesaleMarketSearchKeyListener implements View.OnKeyListener {

	final WholesaleMarketActivity activity;
	
	WholesaleMarketSearchKeyListener(WholesaleMarketActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onKey(View view, int code, KeyEvent event) {
		boolean result = false;
		
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (code) {
				case KeyEvent.KEYCODE_ENTER:
					if (activity.searchInput.getText().length() > 0) {
						activity.keyword = activity.searchInput.getText().toString();
						WholesaleMarketActivity.searchByName(activity, activity.keyword);
						ImageUtils.hideKeyboard(activity.searchInput);
						// Enter is consumed only after a real search has run. Empty input or any
						// other key returns false, so the input view handles it.
						result = true;
					}
					break;
				default:
					if (activity.searchInput.getText().length() > 0
							&& activity.searchButton.getVisibility() != View.VISIBLE) {
						activity.searchButton.setVisibility(View.VISIBLE);
					} else if (activity.searchInput.getText().length() == 0) {
						activity.searchButton.setVisibility(View.GONE);
						// Empty input redraws the whole allMarkets list through displayList.
						WholesaleMarketActivity.displayList(activity, WholesaleMarketActivity.allMarkets);
					}
					break;
			}
		}
		
		return result;
	}

}

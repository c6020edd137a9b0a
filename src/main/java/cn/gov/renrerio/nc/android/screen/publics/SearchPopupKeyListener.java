/*
 * Key handler on the popup list. Back closes the popup through hidePopup and is consumed by
 * returning true; every other key returns false and passes on.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.KeyEvent;
import android.view.View;

final class SearchPopupKeyListener implements View.OnKeyListener {
	final SearchActivity activity;

	SearchPopupKeyListener(SearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.hidePopup();
			return true;
		} else {
			return false;
		}
	}

}

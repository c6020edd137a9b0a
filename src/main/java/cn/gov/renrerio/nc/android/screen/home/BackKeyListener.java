/*
 * Key listener for the popup list: a back key closes the popup through hidePopup and is consumed,
 * while any other key passes through.
 */
package cn.gov.renrerio.nc.android.screen.home;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
	final HomeActivity activity;
	BackKeyListener(HomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onKey(final View view, final int keyCode, final KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.hidePopup();
			result = true;
		}
		return result;
	}
}

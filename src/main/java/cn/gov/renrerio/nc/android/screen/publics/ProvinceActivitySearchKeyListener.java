/*
 * Key handler for ProvinceActivity's search input that reacts on key down for every key. Enter
 * searches provinces by the typed text through searchProvinces and hides the keyboard. Other keys
 * show the search button or, when the input is empty, hide it and show the provinces for
 * defaultCode.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.KeyEvent;
import android.view.View;

import cn.gov.renrerio.nc.util.ImageUtils;

/**
 * Trigger search, hide keyboard
 */
final class ProvinceActivitySearchKeyListener implements View.OnKeyListener {

	final ProvinceActivity activity;
	
	ProvinceActivitySearchKeyListener(ProvinceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onKey(View view, int code, KeyEvent event){
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (code) {
				case KeyEvent.KEYCODE_ENTER:
					if (activity.searchInput.getText().length() > 0) {
						activity.pendingText = activity.searchInput.getText().toString();
						ProvinceActivity.searchProvinces(activity, activity.pendingText);
						ImageUtils.hideKeyboard(activity.searchInput);
					}
					break;
				default:
					if (activity.searchInput.getText().length() > 0
							&& activity.searchButton.getVisibility() != View.VISIBLE) {
						activity.searchButton.setVisibility(View.VISIBLE);
					} else if (activity.searchInput.getText().length() == 0) {
						activity.searchButton.setVisibility(View.GONE);
						activity.showProvinces(activity.defaultCode);
					}
					break;
			}
		}
						
		// Returning false leaves the key for the input view to handle as well.
		return false;
	}

}

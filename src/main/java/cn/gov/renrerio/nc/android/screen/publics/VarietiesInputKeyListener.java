/*
 * Key handler for the variety search field. Enter with text stores the keyword, runs a name
 * search, hides the keyboard and consumes the key. Any other key shows the search button when
 * there is text; when the field is empty it hides the button and restores the list for the current
 * craftIndex.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.KeyEvent;
import android.view.View;

import cn.gov.renrerio.nc.util.ImageUtils;

final class VarietiesInputKeyListener implements android.view.View.OnKeyListener {
	final VarietiesListActivity activity;

	VarietiesInputKeyListener(VarietiesListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean handled = false;
		// Key-up events fall through unhandled, so each press acts once.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:
				if(activity.searchInput.getText().length() > 0) {
					activity.keyword = activity.searchInput.getText().toString();
					VarietiesListActivity.searchByName(activity, activity.keyword);
					ImageUtils.hideKeyboard(activity.searchInput);
					handled = true;
				}
				break;
			default:
				if(activity.searchInput.getText().length() > 0) {
					if(activity.searchButton.getVisibility() != View.VISIBLE) {
						activity.searchButton.setVisibility(View.VISIBLE);
					}
				} else {
					if(activity.searchInput.getText().length() == 0) {
						activity.searchButton.setVisibility(View.GONE);
						// Restoring uses craftIndex, so clearing the field returns to this level's
						// children rather than to all varieties.
						VarietiesListActivity.applyCraftFilter(activity, activity.craftIndex);
					}
				}
				break;
			}
		}

		return handled;
	}
}

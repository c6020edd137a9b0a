/*
 * Key handler for CraftActivity's search input. Enter filters the list by name and hides the
 * keyboard. Other keys show the search button or, once the input is empty, hide it and restore the
 * category listing.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.KeyEvent;
import android.view.View;

import cn.gov.renrerio.nc.util.ImageUtils;

/**
 * Trigger search, hide keyboard
 */
final class CraftSearchKeyListener implements View.OnKeyListener {

	final CraftActivity activity;
	
	CraftSearchKeyListener(CraftActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onKey(View view, int code, KeyEvent event) {
		
		// Only Enter is handled on ACTION_DOWN; all other keys are handled on ACTION_UP, so every
		// press runs its branch a single time.
		if (event.getAction() == (code == KeyEvent.KEYCODE_ENTER ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP)) {
			switch (code) {
				case KeyEvent.KEYCODE_ENTER:
					if (activity.searchInput.getText().length() > 0) {
						activity.title = activity.searchInput.getText().toString();
						CraftActivity.filterByName(activity, activity.title);
						ImageUtils.hideKeyboard(activity.searchInput);
					}
					break;
				// Checked on key up, after the key is applied. Empty input hides the button and
				// filters by the current craftIndex again.
				default:
					if (activity.searchInput.getText().length() > 0
							&& activity.searchButton.getVisibility() != View.VISIBLE) {
						activity.searchButton.setVisibility(View.VISIBLE);
					} else if (activity.searchInput.getText().length() == 0) {
						activity.searchButton.setVisibility(View.GONE);
						activity.filterByCategory(activity.craftIndex);
					}
					break;
			}
		}
		
		// Always false, so the input view still receives and applies the key.
		return false;
	}

}

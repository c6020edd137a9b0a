/*
 * Key handler for CraftHistoryActivity's search input. Enter runs a search exactly like the search
 * button. Any other key shows the search button, or restores the history list once the field is
 * empty.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.KeyEvent;
import android.view.View;

import cn.gov.renrerio.nc.util.ImageUtils;

/**
 * Trigger search, hide keyboard
 */
final class CraftHistorySearchKeyListener implements View.OnKeyListener {

	final CraftHistoryActivity activity;
	
	CraftHistorySearchKeyListener(CraftHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onKey(View view, int code, KeyEvent event) {
		// Enter is acted on at key down and every other key at key up, so each press runs its
		// branch once. For example, typing a letter passes this test only on its ACTION_UP.
		if (event.getAction() == (code == KeyEvent.KEYCODE_ENTER ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP)) {
			switch (code) {
				case KeyEvent.KEYCODE_ENTER:
					if (activity.searchInput.getText().length() > 0) {
						activity.lastKeyword = activity.searchInput.getText().toString();
						CraftHistoryActivity.searchCrafts(activity, activity.lastKeyword);
						ImageUtils.hideKeyboard(activity.searchInput);
					}
					break;
				// Checked on key up, after the key is applied. Empty input hides the button and
				// reloads the history through refreshHistory.
				default:
					if (activity.searchInput.getText().length() > 0
							&& activity.searchButton.getVisibility() != View.VISIBLE) {
						activity.searchButton.setVisibility(View.VISIBLE);
					} else if (activity.searchInput.getText().length() == 0) {
						activity.searchButton.setVisibility(View.GONE);
						activity.refreshHistory();
					}
					break;
			}
		}
			
		// Returning false lets the input view still process the key itself, including Enter.
		return false;
	}

}

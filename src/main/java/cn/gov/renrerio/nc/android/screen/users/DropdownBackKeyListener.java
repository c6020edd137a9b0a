package cn.gov.renrerio.nc.android.screen.users;

import android.view.KeyEvent;
import android.view.View;

/**
 * Used to dismiss the popup window when the user presses the BACK key.
 */
final class DropdownBackKeyListener implements View.OnKeyListener {
	final U_FavoritesListActivity activity;

	DropdownBackKeyListener(U_FavoritesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;

		// There is no action check, so hidePopup runs for both key down and key up. Other keys are
		// not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.hidePopup();
			handled = true;
		}

		return handled;
	}

}

package cn.gov.renrerio.nc.android.screen.users;

import android.view.MotionEvent;
import android.view.View;

/**
 * Used to dismiss the popup window when the user touches above or below the
 * touched view.
 */
final class DropdownOutsideTouchListener implements View.OnTouchListener {
	final U_FavoritesListActivity activity;

	DropdownOutsideTouchListener(U_FavoritesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;

		float y = event.getY();
		// y is relative to v, so a value below 0 or past its height is outside. Horizontal
		// position is ignored, and touches inside pass through.
		if ((y < 0) || (y > v.getHeight())) {
			activity.hidePopup();
			handled = true;
		}

		return handled;
	}
}

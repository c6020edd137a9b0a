/*
 * Shows the activity's popup under the tapped view, or hides it if it is already showing.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

final class PopupToggleClickListener implements View.OnClickListener {
	final U_FavoritesListActivity activity;

	PopupToggleClickListener(U_FavoritesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow == null || !activity.popupWindow.isShowing()) {
			// The popup is 50 px wider than the anchor and sits 50 px left of and 5 px below it.
			// showPopup must set popupWindow first.
			activity.showPopup(v.getWidth() + 50);
			activity.popupWindow.showAsDropDown(v, -50, 5);
		} else {
			activity.hidePopup();
		}
	}
}

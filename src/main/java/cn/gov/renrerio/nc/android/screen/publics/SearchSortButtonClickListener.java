/*
 * Opens the category popup as a drop-down below the tapped button, passing that button's width to
 * showPopup on every click.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.View;

final class SearchSortButtonClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchSortButtonClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.showPopup(v.getWidth());
		activity.popupWindow.showAsDropDown(v);
	}

}

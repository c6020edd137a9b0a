/*
 * Input-field tap handler that opens the category popup below the category button, sized to the
 * button's width. It does so only while the button still shows the channel text, that is, before a
 * name from sortNames has been picked.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.View;

import cn.gov.renrerio.nc.android.R;

final class SearchInputClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchInputClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		if (activity.sortButton.getText().equals(
				activity.getResources().getString(R.string.channel_text))) {
			activity.showPopup(activity.sortButton.getWidth());
			activity.popupWindow.showAsDropDown(activity.sortButton);
		}
	}

}

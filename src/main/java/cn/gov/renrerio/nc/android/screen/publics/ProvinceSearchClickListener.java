/*
 * Search-button handler for the province screen. Non-empty input is stored in pendingText,
 * filtered through ProvinceActivity.searchProvinces, and the soft keyboard is hidden; an empty
 * field does nothing.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.View;

import cn.gov.renrerio.nc.util.ImageUtils;

final class ProvinceSearchClickListener implements View.OnClickListener {
	final ProvinceActivity activity;

	ProvinceSearchClickListener(ProvinceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		if(activity.searchInput.getText().length() > 0) {
			activity.pendingText = activity.searchInput.getText().toString();
			ProvinceActivity.searchProvinces(activity, activity.pendingText);
			ImageUtils.hideKeyboard(activity.searchInput);
		}
	}
	
}

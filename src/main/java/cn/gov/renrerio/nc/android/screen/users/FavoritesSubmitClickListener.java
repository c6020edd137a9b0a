/*
 * Enters or leaves edit mode on the favorites list. Without a user code it shows login dialog 0
 * instead; with a code it calls switchEditMode.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;

final class FavoritesSubmitClickListener implements View.OnClickListener {
	final U_FavoritesListActivity activity;

	FavoritesSubmitClickListener(U_FavoritesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!NcApplication.getInstance().getSettings().checkUserCode()) {
			activity.showDialog(0);
		}else{
			// only when the list of the current type has entries; other types always pass
			boolean hasItems;
			// For the four known codes the matching list must be non-null, because size() is
			// called on it.
			if (activity.listType.equals("708")) {
				hasItems = activity.newsList.size() != 0;
			} else if (activity.listType.equals("709")) {
				hasItems = activity.purchaseList.size() != 0;
			} else if (activity.listType.equals("710")) {
				hasItems = activity.askList.size() != 0;
			} else if (activity.listType.equals("711")) {
				hasItems = activity.enquiryList.size() != 0;
			} else {
				hasItems = true;
			}
			if (hasItems) {
				activity.switchEditMode();
			}
		}
	}
}

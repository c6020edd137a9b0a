/*
 * Removes the selected entries of the current tab. It collects the listing ids of selected
 * profiles into one comma-separated string and sends a single removal request.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

import java.util.ArrayList;

import cn.gov.renrerio.nc.android.model.ShopProfile;

/**
 * 删除选中的列表项目
 */
final class SubmitSelectedClickListener implements View.OnClickListener {
	/** 包围类 */
	final U_SupplyDemandActivity activity;

	SubmitSelectedClickListener(final U_SupplyDemandActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onClick(final View v) {
		ArrayList<ShopProfile> profiles = activity.tabLists[activity.currentTab];
		StringBuffer sbShopNames = new StringBuffer();
		for (int i = 0; i < profiles.size(); i++) {
			ShopProfile profile = profiles.get(i);
			if (profile.isSelected()) {
				// A comma goes only between ids, so selected ids 12 and 15 give "12,15".
				if (sbShopNames.length() != 0) {
					sbShopNames.append(",");
				}
				sbShopNames.append(profile.getListingId());
			}
		}
		// With nothing selected, no dialog opens and no request is sent.
		if (sbShopNames.length() > 0) {
			activity.showDialog(100);
			activity.dataManager.removeCollection(sbShopNames.toString());
		}
	}
}

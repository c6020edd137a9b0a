/*
 * Opens the detail for a tapped row of the supply-demand list. The row view's tag must be a
 * ShopProfile, otherwise the tap is ignored.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.model.ShopProfile;
import cn.gov.renrerio.nc.android.screen.transaction.TransactionInfoActivity;

/**
 * 跳转至对应页面
 */
final class SupplyDemandItemClickListener implements AdapterView.OnItemClickListener {
	/** 包围类 */
	final U_SupplyDemandActivity activity;

	SupplyDemandItemClickListener(final U_SupplyDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> adapterView,
			final View itemView, final int position, final long id) {
		if (itemView.getTag() != null
				&& itemView.getTag() instanceof ShopProfile) {
			ShopProfile shopProfile = (ShopProfile) itemView.getTag();
			Intent intent = new Intent();
			// Tab 0 opens TransactionInfoActivity, and any other tab opens the supply-demand
			// editor. Both receive the listing id as "cmpbuy_id".
			if (activity.currentTab == 0) {
				intent.putExtra("cmpbuy_id", shopProfile.getListingId());
				intent.setClass(activity.activity,
						TransactionInfoActivity.class);
			} else {
				intent.putExtra("cmpbuy_id", shopProfile.getListingId());
				// supply_demand_state follows the tab, 1 or 2. On any other tab it is not set, so
				// the editor gets no such extra.
				if (activity.currentTab == 1) {
					intent.putExtra("supply_demand_state", 1);
				} else if (activity.currentTab == 2) {
					intent.putExtra("supply_demand_state", 2);
				}
				intent.setClass(activity.activity,
						U_EditSupplyDemandActivity.class);
			}
			activity.startActivity(intent);
		}
	}
}

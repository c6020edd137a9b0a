package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

import cn.gov.renrerio.nc.android.model.ShopProfile;

/**
 * 删除列表项
 */
final class RemoveItemClickListener implements View.OnClickListener {
	/** 包围类 */
	final U_SupplyDemandActivity activity;

	RemoveItemClickListener(final U_SupplyDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// The view's tag must hold this row's ShopProfile. A null tag fails at getListingId.
		ShopProfile shopProfile = (ShopProfile) v.getTag();
		activity.dataManager.refreshInfo(shopProfile.getListingId());
		// Dialog 100 opens only after the refresh request has been issued.
		activity.showDialog(100);
	}
}

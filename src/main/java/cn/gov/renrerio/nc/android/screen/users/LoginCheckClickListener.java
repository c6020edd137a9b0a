package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;

/**
 * 验证登录状态
 */
final class LoginCheckClickListener implements View.OnClickListener {
	/** 包围类 */
	final U_SupplyDemandActivity activity;

	LoginCheckClickListener(final U_SupplyDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		boolean isLoggedIn = NcApplication.getInstance().getSettings()
				.checkUserCode();
		// When logged out, dialog 0 opens. When logged in, edit mode starts unless tab 0 is
		// current, and then nothing happens.
		if (!isLoggedIn) {
			activity.showDialog(0);
		} else {
			if (activity.currentTab != 0) {
				U_SupplyDemandActivity.startEditMode(activity);
			}
		}
	}
}

/*
 * Returns to the home screen by asking the application object to finish all activities except
 * HomeActivity. No new activity is started here.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;

/**
 * 返回首页
 */
final class ExitToHomeListener implements View.OnClickListener {
	/** 包围类 */
	final U_SupplyDemandActivity activity;

	ExitToHomeListener(final U_SupplyDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		NcApplication.getInstance().finishAllExcept(HomeActivity.class);
	}
}

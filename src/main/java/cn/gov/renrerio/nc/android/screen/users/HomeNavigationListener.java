/*
 * Leaves the supply-demand screen for the user home screen. It first asks the application object
 * to finish all activities except HomeActivity, then starts U_HomeActivity from the enclosing
 * activity.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;

/**
 * 打开用户主页
 */
final class HomeNavigationListener implements View.OnClickListener {
	/** 包围类 */
	final U_SupplyDemandActivity activity;

	HomeNavigationListener(final U_SupplyDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		NcApplication.getInstance().finishAllExcept(HomeActivity.class);
		Intent intent = new Intent(activity.activity, U_HomeActivity.class);
		activity.startActivity(intent);
	}
}

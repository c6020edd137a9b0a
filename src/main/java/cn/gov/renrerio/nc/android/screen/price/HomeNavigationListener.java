/*
 * Handles the user icon on the market details navigation bar. It first clears the activity stack
 * down to HomeActivity, then starts U_HomeActivity from the details activity so the new screen
 * sits above home.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;
import cn.gov.renrerio.nc.android.screen.users.U_HomeActivity;

final class HomeNavigationListener implements View.OnClickListener {
	final MarketDetailsActivity activity;

	HomeNavigationListener(MarketDetailsActivity marketDetailsActivity) {
		activity = marketDetailsActivity;
	}

	@Override
	public final void onClick(View v) {
		NcApplication.getInstance().finishAllExcept(HomeActivity.class);

		activity.startActivity(new Intent(activity.activity,
				U_HomeActivity.class));
	}
}

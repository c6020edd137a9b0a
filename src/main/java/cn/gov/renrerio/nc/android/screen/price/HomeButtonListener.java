/*
 * Returns to the home screen from the market details navigation bar by asking the application to
 * finish every activity except HomeActivity.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;

final class HomeButtonListener implements View.OnClickListener {
	
	final MarketDetailsActivity activity;

	HomeButtonListener(MarketDetailsActivity marketDetailsActivity) {
		activity = marketDetailsActivity;
	}

	@Override
	public final void onClick(View v) {
		NcApplication.getInstance().finishAllExcept(HomeActivity.class);
	}
}

package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;

/**
 * The bottom bar's home item: closes every screen above the home screen.
 */
final class HomeNavListener implements View.OnClickListener {
	final TransactionInfoBuyActivity activity;

	HomeNavListener(TransactionInfoBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		NcApplication.getInstance().finishAllExcept(HomeActivity.class);
	}
}

package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;
import cn.gov.renrerio.nc.android.screen.users.U_HomeActivity;

/**
 * The bottom bar's user button: back to the home screen, then the user centre.
 */
final class UserClickListener implements View.OnClickListener {
	final TransactionInfoBuyActivity activity;

	UserClickListener(TransactionInfoBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		NcApplication.getInstance().finishAllExcept(HomeActivity.class);
		activity.startActivity(new Intent(activity.activity, U_HomeActivity.class));
	}
}

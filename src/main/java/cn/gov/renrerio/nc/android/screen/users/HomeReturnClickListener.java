/*
 * Returns to the main home screen by asking NcApplication.finishAllExcept to close activities
 * other than HomeActivity; no new screen is started.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;

final class HomeReturnClickListener implements View.OnClickListener {
	final U_HomeActivity activity;

	HomeReturnClickListener(U_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NcApplication.getInstance().finishAllExcept(HomeActivity.class);
	}
}

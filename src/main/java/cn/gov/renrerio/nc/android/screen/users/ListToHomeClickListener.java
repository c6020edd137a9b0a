/*
 * Leaves the favorites list for the user home screen. It first asks NcApplication.finishAllExcept
 * to close activities other than HomeActivity, then starts U_HomeActivity.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;

final class ListToHomeClickListener implements View.OnClickListener {
	final U_FavoritesListActivity activity;

	ListToHomeClickListener(U_FavoritesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NcApplication.getInstance().finishAllExcept(HomeActivity.class);
		activity.startActivity(new Intent(activity.activity,U_HomeActivity.class));
	}
}

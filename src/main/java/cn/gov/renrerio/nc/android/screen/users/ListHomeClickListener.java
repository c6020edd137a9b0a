/*
 * Returns from the favorites list to the main home screen by asking NcApplication.finishAllExcept
 * to close activities other than HomeActivity.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;

final class ListHomeClickListener implements View.OnClickListener {
	final U_FavoritesListActivity activity;

	ListHomeClickListener(U_FavoritesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NcApplication.getInstance().finishAllExcept(HomeActivity.class);
	}
}

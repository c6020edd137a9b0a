/*
 * Closes the favorites list screen when its view is tapped.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final U_FavoritesListActivity activity;

	FinishClickListener(U_FavoritesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

/*
 * Finishes the activity passed to its constructor whenever the view it is set on is clicked.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

//关闭活动监听器
final class CloseActivityListener implements View.OnClickListener {

	final U_FavoritesHomeActivity activity;

	CloseActivityListener(U_FavoritesHomeActivity await2) {
		activity = await2;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}

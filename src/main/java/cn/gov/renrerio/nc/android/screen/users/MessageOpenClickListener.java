/*
 * Opens MessageListActivity from the favorites list screen when its view is tapped, with no
 * extras.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.message.MessageListActivity;

final class MessageOpenClickListener implements View.OnClickListener {
	final U_FavoritesListActivity activity;

	MessageOpenClickListener(U_FavoritesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.activity, MessageListActivity.class));
	}
}

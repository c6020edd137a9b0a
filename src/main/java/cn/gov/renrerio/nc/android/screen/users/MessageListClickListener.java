/*
 * Opens the message list from the supply-demand screen with a plain intent carrying no extras.
 * Because it uses startActivity, no result comes back to this screen.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.message.MessageListActivity;

/**
 * 点击打开消息列表
 */
final class MessageListClickListener implements View.OnClickListener {
	/** 包围类 */
	final U_SupplyDemandActivity activity;

	MessageListClickListener(final U_SupplyDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent i = new Intent(activity.activity,
				MessageListActivity.class);
		activity.startActivity(i);
	}
}

/*
 * Opens the message list from the purchase detail screen. It leaves this screen open and expects
 * no result back.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.message.MessageListActivity;

/**
 * The bottom bar's message item: opens the message list.
 */
final class MessageNavListener implements View.OnClickListener {
	final TransactionInfoBuyActivity activity;

	MessageNavListener(TransactionInfoBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The Intent's context is the activity's own activity field, and the start goes through
		// the screen itself.
		activity.startActivity(new Intent(activity.activity, MessageListActivity.class));
	}
}

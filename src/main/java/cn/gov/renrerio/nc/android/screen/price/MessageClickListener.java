/*
 * Opens MessageListActivity from the messages item of the market details navigation bar. The
 * details screen is not finished and stays below it.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.message.MessageListActivity;

final class MessageClickListener implements View.OnClickListener {
	final MarketDetailsActivity activity;

	MessageClickListener(MarketDetailsActivity marketDetailsActivity) {
		activity = marketDetailsActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.activity,
				MessageListActivity.class));
	}
}

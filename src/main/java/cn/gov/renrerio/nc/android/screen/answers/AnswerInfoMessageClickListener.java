/*
 * Message button on the answer detail screen. It opens MessageListActivity with no extras and no
 * sign-in check.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.message.MessageListActivity;

final class AnswerInfoMessageClickListener implements View.OnClickListener {

	final AnswerInfoActivity activity;

	AnswerInfoMessageClickListener(AnswerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(this.activity.activity, MessageListActivity.class));
	}
}

/*
 * Opens MessageListActivity from the my-answers screen's message button as a plain start with no
 * result expected, using the wrapped activity field as the intent's context.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.message.MessageListActivity;

/**
 * 消息按钮监听器
 */
final class MyAnswerMessageListener implements View.OnClickListener {
	final U_MyAnswerActivity activity;

	MyAnswerMessageListener(U_MyAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.startActivity(new Intent(activity.activity, MessageListActivity.class));
	}
}

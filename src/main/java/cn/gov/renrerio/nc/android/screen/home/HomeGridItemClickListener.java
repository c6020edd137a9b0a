/*
 * Opens the screen for a tapped home tile by its position, which follows HomeActivity's
 * categoryNames order: 0 TransactionHomeActivity, 1 NewsHomeActivity, 2 PriceHomeActivity, 3
 * AnswerHomeActivity, 4 U_HomeActivity, 5 MessageListActivity, 6 HelpHomeActivity.
 */
package cn.gov.renrerio.nc.android.screen.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.screen.answers.AnswerHomeActivity;
import cn.gov.renrerio.nc.android.screen.help.HelpHomeActivity;
import cn.gov.renrerio.nc.android.screen.message.MessageListActivity;
import cn.gov.renrerio.nc.android.screen.news.NewsHomeActivity;
import cn.gov.renrerio.nc.android.screen.price.PriceHomeActivity;
import cn.gov.renrerio.nc.android.screen.transaction.TransactionHomeActivity;
import cn.gov.renrerio.nc.android.screen.users.U_HomeActivity;

final class HomeGridItemClickListener implements AdapterView.OnItemClickListener {
	final HomeActivity activity;
	HomeGridItemClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent();
		// Positions outside 0 to 6 match no case, so a tap there starts nothing.
		switch (pos) {
			// The intent's context is activity.activity, while the start call goes through the
			// HomeActivity itself.
			case 0: intent.setClass(activity.activity, TransactionHomeActivity.class); activity.startActivity(intent); break;
			case 1: intent.setClass(activity.activity, NewsHomeActivity.class); activity.startActivity(intent); break;
			case 2: intent.setClass(activity.activity, PriceHomeActivity.class); activity.startActivity(intent); break;
			case 3: intent.setClass(activity.activity, AnswerHomeActivity.class); activity.startActivity(intent); break;
			case 4: intent.setClass(activity.activity, U_HomeActivity.class); activity.startActivity(intent); break;
			// Only the messages tile starts for a result, with request 1001, so HomeActivity
			// re-reports the device id when it returns with RESULT_OK.
			case 5: intent.setClass(activity.activity, MessageListActivity.class); activity.startActivityForResult(intent, 1001); break;
			case 6: intent.setClass(activity.activity, HelpHomeActivity.class); activity.startActivity(intent); break;
		}
	}
}

/*
 * Opens a detail screen for a tapped row of the my-answers list, choosing the target from the
 * activity's currentTab and the row's AskItem tag. Tabs 0 and 1 both open AnswerInfoActivity by
 * ask id, and tab 1 also passes the answer's content and id. Tab 2 opens U_MyAnswerInfoActivity by
 * answer id alone.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.model.AskItem;
import cn.gov.renrerio.nc.android.screen.answers.AnswerInfoActivity;

/**
 * 问题列表项的点击监听器，按当前标签打开对应的详情页面
 */
final class MyAnswerItemClickListener implements AdapterView.OnItemClickListener {
	final U_MyAnswerActivity activity;

	MyAnswerItemClickListener(U_MyAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// Rows without an AskItem tag are ignored, so the cast below cannot fail.
		if (v.getTag() == null || !(v.getTag() instanceof AskItem)) {
			return;
		}
		AskItem item = (AskItem) v.getTag();
		Intent intent = new Intent();
		// The tab chosen on the activity decides which screen opens; the same row opens different
		// screens on different tabs.
		switch (this.activity.currentTab) {
			case 0:
				// 跳转到答案详情
				intent.setClass(activity.activity, AnswerInfoActivity.class);
				intent.putExtra("ask_id", item.getAskId());
				break;
			case 1:
				// 提问未回答，跳转到问题答案
				intent.setClass(activity.activity, AnswerInfoActivity.class);
				intent.putExtra("ask_id", item.getAskId());
				intent.putExtra("answer_content", item.getContent());
				intent.putExtra("answer_id", item.getAnswerId());
				break;
			case 2:
				// 跳转到我的回答详情
				intent.setClass(activity.activity, U_MyAnswerInfoActivity.class);
				intent.putExtra("answer_id", item.getAnswerId());
				break;
			default:
				break;
		}
		activity.startActivity(intent);
	}
}

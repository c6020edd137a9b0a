/*
 * Opens a screen for a tapped row of the my-questions list, chosen by the activity's currentTab
 * and built from the row's AskItem tag. Tab 1 reopens the question in QuestionActivity prefilled
 * for editing, while tabs 0 and 2 open read-only detail screens.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.model.AskItem;
import cn.gov.renrerio.nc.android.screen.answers.AnswerInfoActivity;
import cn.gov.renrerio.nc.android.screen.answers.QuestionActivity;

/**
 * 问题列表项的点击监听器
 * <dl>
 * <dt>标签0</dt>
 * <dd>跳转到答案详情</dd>
 * <dt>标签1</dt>
 * <dd>打开问题编辑界面</dd>
 * <dt>标签2</dt>
 * <dd>打开我的问题详情</dd>
 * </dl>
 */
final class MyQuestionItemClickListener implements AdapterView.OnItemClickListener {
	final U_MyQuestionActivity activity;
	

	MyQuestionItemClickListener(U_MyQuestionActivity activity) {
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
		// Unlike the my-answers list, every tab here passes the ask id, and none passes an answer
		// id.
		switch (this.activity.currentTab) {
			case 0:
				// 跳转到答案详情
				intent.setClass(activity.activity, AnswerInfoActivity.class);
				intent.putExtra("ask_id", item.getAskId());
				break;
			case 1:
				// 跳转到问题编辑
				intent.setClass(activity.activity, QuestionActivity.class);
				// 设置标题
				intent.putExtra("title", item.getTitle());
				// 设置问题内容
				intent.putExtra("content", item.getContent());
				// 设置问题类型
				intent.putExtra("ask_type", item.getAskType());
				// 设置问题ID
				intent.putExtra("ask_id", item.getAskId());
				
				break;
			case 2:
				// 跳转到我的问题详情
				intent.setClass(activity.activity, U_MyQuestionInfoActivity.class);
				// 设置问题ID
				intent.putExtra("ask_id", item.getAskId());
				break;
			default:
				break;
		}
		activity.startActivity(intent);
	}

}

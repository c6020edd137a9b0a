/*
 * Opens the answer detail screen for a tapped question row. The question id comes from the AskItem
 * stored as the row view's tag.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.model.AskItem;

final class AnswerHomeItemClickListener implements AdapterView.OnItemClickListener {

	final AnswerHomeActivity activity;

	AnswerHomeItemClickListener(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 跳转至问答详情页面
		Intent intent = new Intent(activity.activity, AnswerInfoActivity.class);
		// 获取item中附属的AskItem
		AskItem askItem = (AskItem) view.getTag();
		// Rows whose tag is null are ignored. The cast above throws ClassCastException if a row's
		// tag is some other type.
		if (askItem != null) {
			// 启动问答详情页面
			intent.putExtra("ask_id", askItem.getId());
			// AnswerInfoActivity reads the id under the "ask_id" extra key.
			// BusinessCardItemClickListener fills the same key.
			activity.startActivity(intent);
		}
	}
}

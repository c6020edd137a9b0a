/*
 * Clear button for the current tab. It wipes that tab's request id and search text, empties the
 * input box and reloads the tab.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.view.View;

final class AnswerHomeClearClickListener implements View.OnClickListener {

	final AnswerHomeActivity activity;

	AnswerHomeClearClickListener(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 恢复当前标签默认状态
		activity.requestIds[activity.currentTab] = "";
		activity.searchTexts[activity.currentTab] = "";
		activity.searchInput.setText("");
		// The reload runs after both per-tab arrays are reset, so it sees the cleared state.
		activity.reloadTab(activity.currentTab);
	}
}

/*
 * Reloads the my-questions list by clearing the data manager's records under key "1" and then
 * showing dialog 100; the my-answers screen does the same with key "2".
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

/**
 * 重新载入按钮监听器
 */
final class MyQuestionRefreshListener implements View.OnClickListener {
	final U_MyQuestionActivity activity;

	MyQuestionRefreshListener(U_MyQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.dataManager.clearRecords("1");
		this.activity.showDialog(100);
	}
}

/*
 * Reloads the my-answers list by clearing the data manager's records under key "2" and then
 * showing dialog 100; the my-questions screen does the same with key "1".
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

/**
 * 重新载入按钮监听器
 */
final class MyAnswerRefreshListener implements View.OnClickListener {
	final U_MyAnswerActivity activity;

	MyAnswerRefreshListener(U_MyAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.dataManager.clearRecords("2");
		this.activity.showDialog(100);
	}
}

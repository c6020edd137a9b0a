package cn.gov.renrerio.nc.android.screen.answers;

import android.view.View;

import cn.gov.renrerio.nc.util.ImageUtils;

final class AnswerHomeSearchClickListener implements View.OnClickListener {

	final AnswerHomeActivity activity;

	AnswerHomeSearchClickListener(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Sets the tab's request id and reloads the tab, which sends the search, while the wait dialog
	 * is shown.
	 */
	@Override
	public final void onClick(View view) {
		// 获取输入内容
		if (activity.searchInput.getText().toString().length() > 0) {
			// 隐藏软键盘
			ImageUtils.hideKeyboard(activity.searchInput);
			// 更新当前标签的ID
			switch (activity.currentTab) {
			// Only tabs 0 and 1 map a spinner position to an id; other tabs keep the request id
			// they already had.
			case 0:
				activity.requestIds[activity.currentTab] = activity.askIds[activity.spinnerPositions[activity.currentTab]];
				break;
			case 1:
				activity.requestIds[activity.currentTab] = activity.encyclopediaIds[activity.spinnerPositions[activity.currentTab]];
				break;
			}
			// 重载当前标签
			activity.reloadTab(activity.currentTab);
			// 显示等待框
			activity.showDialog(100);
		}
		else {
			activity.showToast("请输入搜索内容");
		}
	}
}

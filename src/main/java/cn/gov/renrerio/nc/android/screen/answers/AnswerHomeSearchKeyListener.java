/*
 * Runs a search when Enter is pressed in the search box with text in it. It stores the text for
 * the current tab, refreshes, hides the keyboard and shows wait dialog 100.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.view.KeyEvent;
import android.view.View;

import cn.gov.renrerio.nc.util.ImageUtils;

final class AnswerHomeSearchKeyListener implements View.OnKeyListener {

	final AnswerHomeActivity activity;

	AnswerHomeSearchKeyListener(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN is acted on, so one key press runs the search once rather than on both
		// down and up.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:
				// 获取输入内容
				if (activity.searchInput.getText().toString().length() > 0) {
					activity.searchTexts[activity.currentTab] = activity.searchInput.getText().toString();
					// searchTexts is written before onRefresh, so the refresh sees the new query
					// for the current tab.
					activity.onRefresh();
					// 隐藏软键盘
					ImageUtils.hideKeyboard(activity.searchInput);
					// 显示等待框
					activity.showDialog(100);
					// Returning true consumes Enter. An empty box instead falls into the default
					// case and returns false.
					return true;
				}
			default:
				break;
			}
		}
		return false;
	}
}

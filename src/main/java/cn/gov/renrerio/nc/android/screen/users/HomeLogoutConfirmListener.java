/*
 * Logs the user out when the exit dialog is confirmed. It closes dialog 3, resets the application
 * settings, clears the home screen's user cache and refreshes its state, then swaps the title bar
 * button for one that opens login.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

import cn.gov.renrerio.nc.android.NcApplication;

/**
 * 退出确定按钮监听器 
 */
final class HomeLogoutConfirmListener implements DialogInterface.OnClickListener {
	final U_HomeActivity activity;

	HomeLogoutConfirmListener(U_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 取消显示Dialog
		this.activity.dismissDialog(3);
		
		// 注销操作，更新内部标志
		NcApplication.getInstance().getSettings().reset();

		// 更新页面
		U_HomeActivity.clearUserCache();
		this.activity.refreshUserState();
		// The new button's listener keeps a reference to this listener and reaches the home
		// activity through it.
		this.activity.setTitleBar("\u4e2a\u4eba\u4e2d\u5fc3", "\u767b\u5f55/\u6ce8\u518c",
				new HomeLoginButtonListener(this));
	}
}

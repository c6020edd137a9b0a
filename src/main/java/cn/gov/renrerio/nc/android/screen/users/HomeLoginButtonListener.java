/*
 * Opens the login screen, for a result with request code 0, from the title bar button that
 * HomeLogoutConfirmListener installs after logout; it reaches the home activity through that
 * listener.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

/**
 * 未登录切换按钮监听器
 */
final class HomeLoginButtonListener implements View.OnClickListener {
	final HomeLogoutConfirmListener parent;

	HomeLoginButtonListener(HomeLogoutConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
		// 启动登录界面
		this.parent.activity.startActivityForResult(new Intent(this.parent.activity.activity,
				U_LoginActivity.class), 0);
	}
}

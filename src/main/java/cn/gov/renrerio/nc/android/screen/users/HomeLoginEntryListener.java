/*
 * Opens the login screen from the home page's login entry, for a result with request code 0, the
 * same request HomeLoginButtonListener makes.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

/**
 * 登录项点击监听器
 */
final class HomeLoginEntryListener implements View.OnClickListener {
	final U_HomeActivity activity;

	HomeLoginEntryListener(U_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 启动登录界面
		this.activity.startActivityForResult(new Intent(this.activity.activity,
				U_LoginActivity.class), 0);
	}
}

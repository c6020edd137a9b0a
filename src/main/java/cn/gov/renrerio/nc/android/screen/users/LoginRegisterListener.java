/*
 * Opens the registration screen from the login screen's register button, for a result with request
 * code 0, so the login screen receives a result when registration ends.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

/**
 * “注册”按钮的监听事件
 */
final class LoginRegisterListener implements View.OnClickListener {
	final U_LoginActivity activity;

	LoginRegisterListener(U_LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 启动注册申请Activity
		Intent intent = new Intent(this.activity.activity, U_RegActivity.class);
		this.activity.startActivityForResult(intent, 0);
	}
}

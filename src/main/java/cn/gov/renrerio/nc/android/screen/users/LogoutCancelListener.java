package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

/**
 * 注销取消按钮监听器
 */
final class LogoutCancelListener implements DialogInterface.OnClickListener {
	final U_NotificationActivity activity;

	LogoutCancelListener(U_NotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog; the user stays logged in.
		dialog.dismiss();
	}
}

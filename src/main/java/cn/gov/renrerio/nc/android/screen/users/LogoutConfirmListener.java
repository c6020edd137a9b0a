package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

import cn.gov.renrerio.nc.android.NcApplication;

/**
 * 注销确定按钮监听器
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final U_NotificationActivity activity;

	LogoutConfirmListener(U_NotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Clears the session and the saved login, as the personal centre's logout does, then
		// leaves the notice.
		dialog.dismiss();
		NcApplication.getInstance().getSettings().reset();
		U_NotificationActivity.clearUserCache();
		activity.finish();
	}
}

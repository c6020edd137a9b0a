/*
 * Closes the logout confirmation dialog, id 3, without logging out; HomeLogoutConfirmListener
 * handles the confirming choice for the same dialog.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

/**
 * 退出点击取消监听器
 */
final class HomeDialogCancelListener implements DialogInterface.OnClickListener {
	final U_HomeActivity activity;

	HomeDialogCancelListener(U_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.dismissDialog(3);
	}
}

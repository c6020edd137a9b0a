/*
 * Shows dialog 3 on the home screen, the logout confirmation that HomeLogoutConfirmListener and
 * HomeDialogCancelListener later dismiss.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

/**
 * 显示退出Dialog的监听器
 */
final class HomeShowDialogListener implements View.OnClickListener {
	final U_HomeActivity activity;

	HomeShowDialogListener(U_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.showDialog(3);
	}
}

/*
 * Logs the user out from the home screen's dialog 2 by resetting the application settings, then
 * closes that dialog.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

import cn.gov.renrerio.nc.android.NcApplication;

final class LogoutDialogListener implements DialogInterface.OnClickListener {
	final U_HomeActivity activity;
	LogoutDialogListener(U_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NcApplication.getInstance().getSettings().reset();
		activity.dismissDialog(2);
	}

}

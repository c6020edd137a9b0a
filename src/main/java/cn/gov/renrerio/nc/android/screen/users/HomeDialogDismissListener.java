/*
 * Dialog button handler that closes U_HomeActivity's dialog 0, the one shown when checkUserCode
 * fails, without opening login.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

final class HomeDialogDismissListener implements DialogInterface.OnClickListener {
	final U_HomeActivity activity;
	HomeDialogDismissListener(U_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(0);
	}

}

/*
 * Dialog button handler for U_HomeActivity's dialog 1, which is shown when checkUserName fails. It
 * closes the dialog and opens U_EditActivity for a result with request code 0.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;
import android.content.Intent;

final class HomeEditDialogListener implements DialogInterface.OnClickListener {
	final U_HomeActivity activity;
	HomeEditDialogListener(U_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(1);
		activity.startActivityForResult(
				new Intent(activity.activity,U_EditActivity.class), 0);
	}

}

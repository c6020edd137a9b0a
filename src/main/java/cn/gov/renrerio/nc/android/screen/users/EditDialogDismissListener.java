/*
 * Dialog button handler that closes U_HomeActivity's dialog 1, which EditSupplyDemandClickListener
 * shows when checkUserName fails.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

final class EditDialogDismissListener implements DialogInterface.OnClickListener {
	final U_HomeActivity activity;
	EditDialogDismissListener(U_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(1);
	}

}

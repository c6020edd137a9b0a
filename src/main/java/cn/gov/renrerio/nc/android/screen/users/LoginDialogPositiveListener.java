/*
 * Dialog button handler for U_FavoritesListActivity's dialog 0, which is shown when checkUserCode
 * fails. It closes the dialog and opens U_LoginActivity for a result with request code 0.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginDialogPositiveListener implements DialogInterface.OnClickListener {
	final U_FavoritesListActivity activity;
	LoginDialogPositiveListener(U_FavoritesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(0);
		activity.startActivityForResult(
				new Intent(activity.activity, U_LoginActivity.class), 0);
	}

}

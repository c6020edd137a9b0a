/*
 * Dialog button handler that closes U_FavoritesListActivity's dialog 0, which
 * FavoritesSubmitClickListener shows when checkUserCode fails.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final U_FavoritesListActivity activity;
	DialogDismissListener(U_FavoritesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(0);
	}

}

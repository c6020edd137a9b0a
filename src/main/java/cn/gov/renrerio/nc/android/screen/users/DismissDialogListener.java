/*
 * Dialog click handler that closes the dialog and does nothing else, whatever button or item
 * position was clicked.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final U_EditSupplyDemandActivity activity;

	DismissDialogListener(U_EditSupplyDemandActivity await2) {
		activity = await2;
	}

	@Override
	public final void onClick(DialogInterface dialog, int position) {
		dialog.dismiss();
	}

}

/*
 * The 返回 button of the photo source dialog. It only closes the dialog and adds no photo.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.DialogInterface;

/**
 * 返回 of the photo source dialog: closes it.
 */
final class PhotoSourceCancelListener implements DialogInterface.OnClickListener {
	final EditSupplyActivity activity;

	PhotoSourceCancelListener(EditSupplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

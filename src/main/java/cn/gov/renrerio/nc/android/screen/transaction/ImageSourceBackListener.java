/*
 * The 返回 button of the picture source dialog. It only closes the dialog and leaves the form's
 * picture as it was.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.DialogInterface;

/**
 * 返回 of the picture source dialog: closes it.
 */
final class ImageSourceBackListener implements DialogInterface.OnClickListener {
	/**
	 * Kept for the dialog that builds this listener; onClick does not use it.
	 */
	final EditDemandActivity activity;

	ImageSourceBackListener(EditDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Negative-button handler for the delete confirmation built by DeleteButtonListener; it only
 * closes the dialog, so nothing is deleted.
 */
package cn.gov.renrerio.nc.android.screen.message;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener{
	final DeleteButtonListener parent;
	CancelDeleteListener(DeleteButtonListener parent_){
		parent = parent_;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}

/*
 * Positive-button handler for the delete confirmation. It asks the data manager to delete the
 * message open in MessageBodyActivity, closes the prompt, then shows that activity's dialog 100.
 */
package cn.gov.renrerio.nc.android.screen.message;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeleteButtonListener parent;
	ConfirmDeleteListener(DeleteButtonListener parent_){
		parent = parent_;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.activity.dataManager.deleteMessage(parent.activity.messageId);
		dialog.cancel();
		parent.activity.showDialog(100);
	}
}

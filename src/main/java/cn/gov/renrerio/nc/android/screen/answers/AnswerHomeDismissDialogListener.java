/*
 * Dialog button on the answer home screen that closes dialog 1 and does nothing else.
 * AnswerHomeEditDialogListener closes the same dialog but also opens profile editing.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.DialogInterface;

final class AnswerHomeDismissDialogListener implements DialogInterface.OnClickListener {

	final AnswerHomeActivity activity;

	AnswerHomeDismissDialogListener(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(1);
	}
}

/*
 * Dialog button on the answer detail screen that only closes dialog 0, the prompt shown when the
 * user code check fails.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.DialogInterface;

final class AnswerInfoCancelDialogListener implements DialogInterface.OnClickListener {

	final AnswerInfoActivity activity;

	AnswerInfoCancelDialogListener(AnswerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(0);
	}
}

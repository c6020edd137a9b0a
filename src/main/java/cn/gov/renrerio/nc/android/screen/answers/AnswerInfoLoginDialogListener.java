/*
 * Dialog 0 button on the answer detail screen that closes the prompt and opens U_LoginActivity for
 * a result.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.DialogInterface;
import android.content.Intent;

import cn.gov.renrerio.nc.android.screen.users.U_LoginActivity;

final class AnswerInfoLoginDialogListener implements DialogInterface.OnClickListener {

	final AnswerInfoActivity activity;

	AnswerInfoLoginDialogListener(AnswerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(0);
		// Request code 1000 lets AnswerInfoActivity's result handling tell this login return apart
		// from any other request codes it uses.
		activity.startActivityForResult(new Intent(activity.activity, U_LoginActivity.class), 1000);
	}
}

/*
 * Dialog 0 button that closes the prompt and opens U_LoginActivity for a result.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.DialogInterface;
import android.content.Intent;

import cn.gov.renrerio.nc.android.screen.users.U_LoginActivity;

final class AnswerHomeLoginDialogListener implements DialogInterface.OnClickListener {

	final AnswerHomeActivity activity;

	AnswerHomeLoginDialogListener(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.dismissDialog(0);
		// Request code 0 is also used by AnswerHomeEditDialogListener, so the activity's result
		// handling gets login and profile-edit returns under the same code.
		activity.startActivityForResult(new Intent(activity.activity, U_LoginActivity.class), 0);

	}
}

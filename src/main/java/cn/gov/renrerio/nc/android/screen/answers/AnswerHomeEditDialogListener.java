/*
 * Dialog 1 button that closes the dialog and opens U_EditActivity for a result under request code
 * 0.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.DialogInterface;
import android.content.Intent;

import cn.gov.renrerio.nc.android.screen.users.U_EditActivity;

final class AnswerHomeEditDialogListener implements DialogInterface.OnClickListener {

	final AnswerHomeActivity activity;

	AnswerHomeEditDialogListener(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismissing first keeps dialog 1 from still showing when the user returns from editing.
		activity.dismissDialog(1);
		activity.startActivityForResult(new Intent(activity.activity, U_EditActivity.class), 0);
	}
}

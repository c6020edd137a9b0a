/*
 * Dismisses dialog 1 on the my-answers screen, then opens U_EditActivity for a result with request
 * code 0. Its cancelling counterpart, MyAnswerDialogCancelListener, only dismisses the dialog.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 编辑Dialog监听器
 */
final class MyAnswerEditDialogListener implements DialogInterface.OnClickListener {
	final U_MyAnswerActivity activity;

	MyAnswerEditDialogListener(U_MyAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.dismissDialog(1);
		this.activity.startActivityForResult(new Intent(this.activity.activity, U_EditActivity.class), 0);
	}
}

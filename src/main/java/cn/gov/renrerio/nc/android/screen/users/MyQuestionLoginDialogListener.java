/*
 * Dismisses dialog 0 on the my-questions screen and opens U_LoginActivity for a result with
 * request code 0, the path taken after MyQuestionAskListener's user code check fails.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 登录Dialog监听器
 */
final class MyQuestionLoginDialogListener implements DialogInterface.OnClickListener {
	final U_MyQuestionActivity activity;

	MyQuestionLoginDialogListener(U_MyQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.dismissDialog(0);
		this.activity.startActivityForResult(new Intent(this.activity.activity, U_LoginActivity.class), 0);
	}
}

/*
 * Dismisses dialog 0 on the my-questions screen, the login prompt that MyQuestionAskListener
 * shows, and leaves the user there without logging in.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

/**
 * 取消Dialog监听器
 */
final class MyQuestionCancelDialogListener implements DialogInterface.OnClickListener {
	final U_MyQuestionActivity activity;

	MyQuestionCancelDialogListener(U_MyQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.dismissDialog(0);
	}
}

/*
 * Dismisses dialog 1 on the my-questions screen without opening the editor;
 * MyQuestionEditDialogListener dismisses the same dialog and opens U_EditActivity instead.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

/**
 * 编辑取消按钮监听器 
 */
final class MyQuestionDialogCancelListener implements DialogInterface.OnClickListener {
	final U_MyQuestionActivity activity;

	MyQuestionDialogCancelListener(U_MyQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.dismissDialog(1);
	}
}

/*
 * Dismisses the notice before finishing the editor, so the dialog is not left on a closing window;
 * the cancel path does the same.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

//提交成功提示框确定监听器
final class ExitDialogListener implements DialogInterface.OnClickListener {

	final U_EditSupplyDemandActivity activity;

	ExitDialogListener(U_EditSupplyDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

}

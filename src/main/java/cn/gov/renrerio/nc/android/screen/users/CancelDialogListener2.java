package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

//提交成功提示框取消监听器
final class CancelDialogListener2 implements DialogInterface.OnCancelListener {

	final U_EditSupplyDemandActivity activity;

	CancelDialogListener2(U_EditSupplyDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Cancelling the notice leaves the editor, as its OK button does.
		dialog.dismiss();
		activity.finish();
	}

}

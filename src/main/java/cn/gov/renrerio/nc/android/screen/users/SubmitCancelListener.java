/*
 * When the submit-confirmation dialog is cancelled, for example with the back key, it dismisses
 * the dialog and also finishes the edit activity.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

/**
 * 取消返回编辑界面
 */
final class SubmitCancelListener implements DialogInterface.OnCancelListener {
	/** 包围类 */
	final SubmitConfirmListener outer;

	SubmitCancelListener(final SubmitConfirmListener outer) {
		this.outer = outer;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		dialog.dismiss();
		outer.activity.finish();
	}
}

/*
 * Dialog button handler for the edit screen that only dismisses the dialog it was clicked in. It
 * reads and changes no activity state.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

/**
 * 关闭窗口
 */
final class EditDismissDialogListener implements DialogInterface.OnClickListener {
	/** 包围类 */
	final U_EditActivity activity;

	EditDismissDialogListener(final U_EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}

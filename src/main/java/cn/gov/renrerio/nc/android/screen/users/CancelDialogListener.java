/*
 * Dialog button handler that closes the dialog it belongs to and leaves the
 * personal-authentication screen as it is.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

/**
 * 取消
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
	/** 包围类 */
	final U_AuthenticatePersonalActivity activity;

	CancelDialogListener(final U_AuthenticatePersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}

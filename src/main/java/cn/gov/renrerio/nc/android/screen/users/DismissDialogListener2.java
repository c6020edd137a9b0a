/*
 * Dialog button handler that closes the supply-demand screen's managed dialog 0 by its id, through
 * dismissDialog on the activity rather than the dialog argument.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

/**
 * 关闭提示窗口
 */
final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	/** 包围类 */
	final U_SupplyDemandActivity activity;

	DismissDialogListener2(final U_SupplyDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.dismissDialog(0);
	}
}

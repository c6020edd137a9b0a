package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.DialogInterface;
import android.content.Intent;

import cn.gov.renrerio.nc.android.screen.users.U_LoginActivity;

/**
 * Positive button of login prompt dialog 0: closes it and opens the login screen.
 */
final class LoginConfirmListener implements DialogInterface.OnClickListener {
	final TransactionInfoBuyActivity activity;

	LoginConfirmListener(TransactionInfoBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		activity.dismissDialog(0);
		activity.startActivityForResult(new Intent(activity.activity, U_LoginActivity.class), 0);
	}
}

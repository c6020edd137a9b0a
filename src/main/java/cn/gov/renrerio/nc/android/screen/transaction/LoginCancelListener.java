package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.DialogInterface;

/**
 * Negative button of login prompt dialog 0: closes it and stays on the screen.
 */
final class LoginCancelListener implements DialogInterface.OnClickListener {
	final TransactionInfoBuyActivity activity;

	LoginCancelListener(TransactionInfoBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		activity.dismissDialog(0);
	}
}

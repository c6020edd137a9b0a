/*
 * Closes the login prompt, which is dialog 0 of MarketDetailsActivity, when its negative button is
 * pressed, and leaves the details screen open.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final MarketDetailsActivity activity;

	DismissDialogListener(MarketDetailsActivity marketDetailsActivity) {
		activity = marketDetailsActivity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		activity.dismissDialog(0);
	}
}

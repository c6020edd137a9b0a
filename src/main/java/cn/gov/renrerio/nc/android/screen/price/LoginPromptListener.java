/*
 * Positive button of the details screen's login prompt. It closes dialog 0, then opens
 * U_LoginActivity for a result with request code 0.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.content.DialogInterface;
import android.content.Intent;

import cn.gov.renrerio.nc.android.screen.users.U_LoginActivity;

final class LoginPromptListener implements DialogInterface.OnClickListener {
	final MarketDetailsActivity activity;

	LoginPromptListener(MarketDetailsActivity marketDetailsActivity) {
		activity = marketDetailsActivity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		activity.dismissDialog(0);
		activity.startActivityForResult(new Intent(
				activity.activity, U_LoginActivity.class), 0);
	}
}

/*
 * Closes the purchase detail screen with finish(), returning to the screen below it. It sets no
 * result.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.View;

/**
 * Closes the purchase detail screen.
 */
final class BackClickListener implements View.OnClickListener {
	final TransactionInfoBuyActivity activity;

	BackClickListener(TransactionInfoBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

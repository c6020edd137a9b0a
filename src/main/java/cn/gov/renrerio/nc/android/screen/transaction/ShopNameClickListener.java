package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;

/**
 * The merchant row: opens the merchant whose cp_id the row carries as its tag.
 */
final class ShopNameClickListener implements View.OnClickListener {
	final TransactionInfoBuyActivity activity;

	ShopNameClickListener(TransactionInfoBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.activity, MerchantDetailsActivity.class);
		intent.putExtra("cp_id", (String) v.getTag());
		activity.startActivity(intent);
	}
}

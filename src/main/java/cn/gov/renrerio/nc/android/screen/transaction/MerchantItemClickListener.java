/*
 * Opens the listing detail screen for a tapped merchant row. The listing id comes from the clicked
 * view's String tag, and the merchant-origin extra makes the detail screen show the merchant name
 * as plain text.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;

final class MerchantItemClickListener implements View.OnClickListener {
	final MerchantDetailsActivity owner;
	
	MerchantItemClickListener(MerchantDetailsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String cmpbuyId = (String) v.getTag();
		Intent intent = new Intent(owner.activity,
				TransactionInfoActivity.class);
		intent.putExtra("cmpbuy_id", cmpbuyId);
		intent.putExtra("form_merchant", "true");
		owner.startActivity(intent);
	}
}

/*
 * Opens MerchantDetailsActivity for the merchant id held in the business card activity's
 * merchantId field. The id is passed as cp_id.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.transaction.MerchantDetailsActivity;

final class BusinessCardMerchantClickListener implements View.OnClickListener {

	final BusinessCardActivity activity;

	BusinessCardMerchantClickListener(BusinessCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		final Intent intent = new Intent(activity.activity, MerchantDetailsActivity.class);
		intent.putExtra("cp_id", activity.merchantId);
		activity.startActivity(intent);
	}
}

/*
 * Opens MerchantDetailsActivity for the merchant whose id is the clicked view's String tag, passed
 * as the cp_id extra and launched through the activity's activity field; a null tag is passed on
 * as a null extra.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;

final class TransactionInfoMerchantClickListener implements View.OnClickListener {
    private final TransactionInfoActivity activity;

    TransactionInfoMerchantClickListener(TransactionInfoActivity activity) {
      this.activity = activity;
    }

    public void onClick(View v) {
      String cp_id = (String) v.getTag();
      Intent intent = new Intent(activity.activity, MerchantDetailsActivity.class);
      intent.putExtra("cp_id", cp_id);
      activity.activity.startActivity(intent);
    }
  }

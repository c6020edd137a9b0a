/*
 * Opens MessageListActivity from the merchant details screen with a plain start rather than for a
 * result, so nothing is sent back to this screen.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.message.MessageListActivity;

final class MerchantDetailsMessageListener implements View.OnClickListener {
    final MerchantDetailsActivity activity;

    MerchantDetailsMessageListener(MerchantDetailsActivity a) {
      activity = a;
    }

    public void onClick(View v) {
      activity.startActivity(new Intent(activity.activity, MessageListActivity.class));
    }
  }

/*
 * Handles the back-home button on the merchant details screen by passing HomeActivity to
 * NcApplication.finishAllExcept; unlike MerchantDetailsHomeClickListener, it starts no new
 * activity.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;

final class MerchantDetailsBackHomeListener implements View.OnClickListener {
    final MerchantDetailsActivity activity;

    MerchantDetailsBackHomeListener(MerchantDetailsActivity a) {
      activity = a;
    }

    public void onClick(View v) {
      NcApplication.getInstance().finishAllExcept(HomeActivity.class);
    }
  }

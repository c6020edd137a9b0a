/*
 * Handles the back-home button on the transaction info screen by passing HomeActivity to
 * NcApplication.finishAllExcept; unlike TransactionInfoHomeClickListener, it starts no new
 * activity.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;

final class TransactionInfoBackHomeListener implements View.OnClickListener {
    final TransactionInfoActivity activity;

    TransactionInfoBackHomeListener(TransactionInfoActivity a) {
      activity = a;
    }

    public void onClick(View v) {
      NcApplication.getInstance().finishAllExcept(HomeActivity.class);
    }
  }

/*
 * Without a user code, this shows dialog 0. Otherwise it shows dialog 100 and then calls
 * addFavorite with cmpbuyId and the string "2", where the merchant screen's same flow passes "3".
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;

final class TransactionInfoSupplyListener implements View.OnClickListener {
    final TransactionInfoActivity activity;

    TransactionInfoSupplyListener(TransactionInfoActivity a) {
      activity = a;
    }

    public void onClick(View v) {
      if (!NcApplication.getInstance().getSettings().checkUserCode()) {
        activity.showDialog(0);
      } else {
        activity.showDialog(100);
        activity.dataManager.addFavorite(activity.cmpbuyId, "2");
      }
    }
  }

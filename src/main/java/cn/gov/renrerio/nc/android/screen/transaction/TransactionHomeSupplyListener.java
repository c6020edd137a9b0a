/*
 * Gates opening U_EditSupplyDemandActivity on two settings checks, taken in order. A missing user
 * code shows dialog 0, a failed user name shows dialog 1, and only when both pass does the edit
 * screen open with supply_demand_state 0.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.users.U_EditSupplyDemandActivity;

final class TransactionHomeSupplyListener implements View.OnClickListener {
    final TransactionHomeActivity activity;

    TransactionHomeSupplyListener(TransactionHomeActivity a) {
      activity = a;
    }

    public void onClick(View v) {
      if (!NcApplication.getInstance().getSettings().checkUserCode()) {
        activity.showDialog(0);
      } else if (!NcApplication.getInstance().getSettings().checkUserName()) {
        activity.showDialog(1);
      } else {
        Intent intent = new Intent(activity.activity, U_EditSupplyDemandActivity.class);
        intent.putExtra("supply_demand_state", 0);
        activity.startActivity(intent);
      }
    }
  }

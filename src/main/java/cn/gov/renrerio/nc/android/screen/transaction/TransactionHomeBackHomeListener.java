/*
 * On click, calls NcApplication.finishAllExcept(HomeActivity.class) and then starts U_HomeActivity
 * from the transaction home screen, the same two steps as the other screens' home-click listeners.
 * TransactionHomeBackListener does only the first step.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;
import cn.gov.renrerio.nc.android.screen.users.U_HomeActivity;

final class TransactionHomeBackHomeListener implements View.OnClickListener {
    final TransactionHomeActivity activity;

    TransactionHomeBackHomeListener(TransactionHomeActivity a) {
      activity = a;
    }
    public void onClick(View v) {
      NcApplication.getInstance().finishAllExcept(HomeActivity.class);
      activity.startActivity(new Intent(activity.activity, U_HomeActivity.class));
    }
  }

/*
 * Closes dialog 0, which TransactionInfoSupplyListener shows when checkUserCode fails. It then
 * opens U_LoginActivity for a result with request code 0, so the info screen gets onActivityResult
 * after login.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.DialogInterface;
import android.content.Intent;

import cn.gov.renrerio.nc.android.screen.users.U_LoginActivity;

final class TransactionInfoLoginListener implements DialogInterface.OnClickListener {
    final TransactionInfoActivity activity;

    TransactionInfoLoginListener(TransactionInfoActivity a) {
      activity = a;
    }
    public final void onClick(DialogInterface dialog, int id) {
      activity.dismissDialog(0);
      activity.startActivityForResult(new Intent(activity.activity, U_LoginActivity.class), 0);
    }
  }

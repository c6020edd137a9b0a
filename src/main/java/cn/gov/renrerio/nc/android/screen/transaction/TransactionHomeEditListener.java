/*
 * Closes dialog 1, which is shown when checkUserName fails, then opens U_EditActivity for a result
 * with request code 0, so the transaction home screen is called back when editing ends.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.DialogInterface;
import android.content.Intent;

import cn.gov.renrerio.nc.android.screen.users.U_EditActivity;

final class TransactionHomeEditListener implements DialogInterface.OnClickListener {
    final TransactionHomeActivity activity;

    TransactionHomeEditListener(TransactionHomeActivity a) {
      activity = a;
    }
    public final void onClick(DialogInterface dialog, int id) {
      activity.dismissDialog(1);
      activity.startActivityForResult(new Intent(activity.activity, U_EditActivity.class), 0);
    }
  }

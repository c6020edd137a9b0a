/*
 * Closes managed dialog 0, which TransactionHomeSupplyListener shows when checkUserCode fails;
 * dismissDialog throws if that id was never shown.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.DialogInterface;

final class TransactionHomeDismissListener implements DialogInterface.OnClickListener {
    final TransactionHomeActivity activity;

    TransactionHomeDismissListener(TransactionHomeActivity a) {
      activity = a;
    }
    public final void onClick(DialogInterface dialog, int id) {
      activity.dismissDialog(0);
    }
  }

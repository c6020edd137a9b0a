/*
 * Closes managed dialog 1 without opening the edit screen. TransactionHomeSupplyListener shows
 * that dialog when the user code passes but checkUserName fails.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.DialogInterface;

final class TransactionHomeEditCancelListener implements DialogInterface.OnClickListener {
    final TransactionHomeActivity activity;

    TransactionHomeEditCancelListener(TransactionHomeActivity a) {
      activity = a;
    }
    public final void onClick(DialogInterface dialog, int id) {
      activity.dismissDialog(1);
    }
  }

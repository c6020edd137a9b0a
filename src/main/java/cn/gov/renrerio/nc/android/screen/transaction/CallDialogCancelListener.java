/*
 * Finishes the transaction info screen when its call-confirmation dialog is cancelled.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.DialogInterface;

class CallDialogCancelListener implements DialogInterface.OnCancelListener{
    final TransactionInfoCallListener parent;

    CallDialogCancelListener(TransactionInfoCallListener parent) {
      this.parent = parent;
    }

    /**
     * Fires on cancel, such as the back key; the negative button has no listener and only
     * dismisses the dialog, so it never reaches here.
     */
    public void onCancel(DialogInterface dialog) {
      dialog.dismiss();
      parent.activity.finish();
    }
  }

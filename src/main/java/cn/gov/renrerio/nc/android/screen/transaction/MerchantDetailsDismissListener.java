/*
 * Closes managed dialog 0, which MerchantDetailsSupplyListener shows when checkUserCode fails;
 * dismissDialog throws if that id was never shown.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.DialogInterface;

final class MerchantDetailsDismissListener implements DialogInterface.OnClickListener {
    final MerchantDetailsActivity activity;

    MerchantDetailsDismissListener(MerchantDetailsActivity a) {
      activity = a;
    }
    public final void onClick(DialogInterface dialog, int id) {
      activity.dismissDialog(0);
    }
  }

/*
 * Places a phone call when the user confirms the dialog built by MerchantDetailsCallListener,
 * using the number captured when that dialog was built.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class MerchantCallConfirmListener implements DialogInterface.OnClickListener {
    private final String phoneNum;
    final MerchantDetailsCallListener parent;

    MerchantCallConfirmListener(MerchantDetailsCallListener parent, String phoneNum) {
      this.parent = parent;
      this.phoneNum = phoneNum;
    }

    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      // Prefixes the number with tel:, so 12345 becomes tel:12345; ACTION_CALL dials at once
      // rather than opening the dialer.
      Uri uri = Uri.parse("tel:" + phoneNum);
      Intent intent = new Intent(Intent.ACTION_CALL, uri);
      parent.activity.activity.startActivity(intent);
    }
  }

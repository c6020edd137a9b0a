/*
 * Asks the user to confirm before calling the number stored as the clicked view's tag.
 * CallDialogConfirmListener places the call, and CallDialogCancelListener closes the info screen
 * if the dialog is cancelled.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.AlertDialog;
import android.view.View;

final class TransactionInfoCallListener implements View.OnClickListener{

  final TransactionInfoActivity activity;

  TransactionInfoCallListener(TransactionInfoActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    final String phoneNum = (String) v.getTag();
    // The tag must be a String; an empty one shows no dialog at all.
    if (!phoneNum.equals("")) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
      builder.setTitle("提示")
      .setMessage("是否确认呼叫该号码？")
      .setOnCancelListener(new CallDialogCancelListener(this))
      .setPositiveButton("确定", new CallDialogConfirmListener(this, phoneNum))
      .setNegativeButton("取消", null)
      .show();
    }
  }
}

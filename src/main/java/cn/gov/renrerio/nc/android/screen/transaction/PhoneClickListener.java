/*
 * Opens a confirmation dialog when the phone row is tapped and calls the number when 确定 is
 * pressed. The number is held in a field between the two steps.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The phone row: asks for confirmation, then calls the number the row carries as its tag.
 */
final class PhoneClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final TransactionInfoBuyActivity activity;
	/**
	 * Set on each row tap and read on confirm; a later tap overwrites it.
	 */
	private String phoneNum;

	PhoneClickListener(TransactionInfoBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		phoneNum = (String) v.getTag();
		// 取消 has no listener, so it only closes the dialog and no call is made.
		new AlertDialog.Builder(activity.activity).setTitle("提示").setMessage("是否确认呼叫该号码？")
				.setPositiveButton("确定", this).setNegativeButton("取消", null).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// ACTION_CALL dials at once and needs the CALL_PHONE permission.
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)));
	}
}

/*
 * Submit button of the edit screen, which asks for confirmation only when validateInput accepts
 * the form. The positive button hands off to SubmitConfirmedListener, cancelling finishes the
 * screen, and the negative button only closes the dialog.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.AlertDialog;
import android.view.View;

/**
 * 提交确认
 */
final class SubmitConfirmListener implements View.OnClickListener {
	/** 包围类 */
	final U_EditActivity activity;

	SubmitConfirmListener(final U_EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (U_EditActivity.validateInput(activity)) {
			new AlertDialog.Builder(activity.activity)
					.setTitle("提示")
					.setMessage(
							"是否确认提交？资料将被提交审核，并于2个工作日内完成审核！")
					.setOnCancelListener(new SubmitCancelListener(this))
					.setPositiveButton("确定", new SubmitConfirmedListener(this))
					.setNegativeButton("取消", null).show();
		}
	}
}

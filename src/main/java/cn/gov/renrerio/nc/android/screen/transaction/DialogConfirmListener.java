package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.DialogInterface;

/**
 * 确定 of the "submitted" notice closes the supply form.
 */
final class DialogConfirmListener implements DialogInterface.OnClickListener {
	final EditSupplyActivity activity;

	DialogConfirmListener(EditSupplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}

package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.DialogInterface;

/**
 * 确定 of the "submitted" notice closes the purchase form.
 */
final class DemandLoginConfirmListener implements DialogInterface.OnClickListener {
	final EditDemandActivity activity;

	DemandLoginConfirmListener(EditDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}

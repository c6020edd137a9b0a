package cn.gov.renrerio.nc.android.screen.customize;

import android.content.DialogInterface;

import cn.gov.renrerio.nc.android.datamodels.CustomizeCondition;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final Customize_Details_Activity activity;

	ConfirmDeleteListener(Customize_Details_Activity activity) {
		this.activity = activity;
	}

	/**
	 * Asks the server to delete the chosen condition; its reply is the remaining list.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CustomizeCondition order = activity.currentOrder;
		activity.dataManager.saveCustomize(order.getOrderNum(), order.getOrderId(), "1", "", "", "", "", "", "", "", "");
		activity.showDialog(100);
	}
}

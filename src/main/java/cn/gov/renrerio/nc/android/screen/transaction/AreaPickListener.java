package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The quantity unit of the purchase form: offers the units, the current one checked, and shows the
 * one picked.
 */
final class AreaPickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final EditDemandActivity activity;

	AreaPickListener(EditDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new AlertDialog.Builder(activity).setTitle("请选择").setSingleChoiceItems(activity.unitNames, activity.unitIndex, this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.unitIndex = which;
		activity.quantityUnitView.setText(activity.unitNames[which]);
		dialog.dismiss();
	}
}

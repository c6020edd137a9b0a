package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The price unit of the purchase form: offers the units, the current one checked, and shows the
 * one picked as "元/" plus the unit.
 */
final class PricePickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final EditDemandActivity activity;

	PricePickListener(EditDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new AlertDialog.Builder(activity).setTitle("请选择").setSingleChoiceItems(activity.unitNames, activity.pickIndex, this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.pickIndex = which;
		activity.priceUnitView.setText("元/" + activity.unitNames[which]);
		dialog.dismiss();
	}
}

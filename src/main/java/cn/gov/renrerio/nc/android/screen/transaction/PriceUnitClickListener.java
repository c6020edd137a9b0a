package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The price unit of the supply form: offers the units, the current one checked, and shows the one
 * picked as "元/" plus the unit.
 */
final class PriceUnitClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final EditSupplyActivity activity;

	PriceUnitClickListener(EditSupplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new AlertDialog.Builder(activity).setTitle("请选择").setSingleChoiceItems(activity.unitTypes, activity.priceUnitIndex, this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.priceUnitIndex = which;
		activity.priceUnitView.setText("元/" + activity.unitTypes[which]);
		dialog.dismiss();
	}
}

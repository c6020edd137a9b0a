package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The quantity unit of the supply form: offers the units, the current one checked, and shows the
 * one picked.
 */
final class UnitClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final EditSupplyActivity activity;

	UnitClickListener(EditSupplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new AlertDialog.Builder(activity).setTitle("请选择").setSingleChoiceItems(activity.unitTypes, activity.unitIndex, this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.unitIndex = which;
		activity.unitView.setText(activity.unitTypes[which]);
		dialog.dismiss();
	}
}

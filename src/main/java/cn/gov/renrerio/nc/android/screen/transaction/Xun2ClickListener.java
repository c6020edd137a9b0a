package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The period (上/中/下旬) of the last month of a pre-sale: offers the periods and shows
 * the one picked.
 */
final class Xun2ClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final EditSupplyActivity activity;
	private int xun2Index = -1;

	Xun2ClickListener(EditSupplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new AlertDialog.Builder(activity).setTitle("请选择").setSingleChoiceItems(activity.xuns, xun2Index, this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		xun2Index = which;
		activity.xun2View.setText(activity.xuns[which]);
		dialog.dismiss();
	}
}

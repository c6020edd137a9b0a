package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The period (上/中/下旬) of the first month of a pre-sale: offers the periods and shows
 * the one picked.
 */
final class Xun1ClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final EditSupplyActivity activity;

	Xun1ClickListener(EditSupplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new AlertDialog.Builder(activity).setTitle("请选择").setSingleChoiceItems(activity.xuns, activity.xunIndex, this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.xunIndex = which;
		activity.xun1View.setText(activity.xuns[which]);
		dialog.dismiss();
	}
}

/*
 * Serves as both the view click that opens the choice dialog and the dialog's item listener.
 * monthIndex is shared with Month2ClickListener, so either dialog checks the month last picked in
 * either.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The first month of a pre-sale: offers the months and shows the one picked.
 */
final class Month1ClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final EditSupplyActivity activity;

	Month1ClickListener(EditSupplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// monthIndex sets the pre-checked item, and passing this makes the choice call
		// onClick(DialogInterface, int).
		new AlertDialog.Builder(activity).setTitle("请选择").setSingleChoiceItems(activity.months, activity.monthIndex, this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which indexes months, and storing it also moves the check shown by Month2ClickListener's
		// dialog.
		activity.monthIndex = which;
		activity.month1View.setText(activity.months[which]);
		dialog.dismiss();
	}
}

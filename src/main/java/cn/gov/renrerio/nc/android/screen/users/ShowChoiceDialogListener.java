/*
 * On click, shows a single-choice dialog of the edit screen's unit names with the current unit
 * index preselected; ChoiceSelectedListener applies the pick.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.AlertDialog;
import android.view.View;

//选择单位
final class ShowChoiceDialogListener implements View.OnClickListener {

	final U_EditSupplyDemandActivity activity;

	ShowChoiceDialogListener(U_EditSupplyDemandActivity await2) {
		activity = await2;
	}

	@Override
	public final void onClick(View view) {
		new AlertDialog.Builder(activity.activity).setTitle("请选择").setSingleChoiceItems(activity.units2, activity.unitIndex, new ChoiceSelectedListener(this)).show();
	}

}

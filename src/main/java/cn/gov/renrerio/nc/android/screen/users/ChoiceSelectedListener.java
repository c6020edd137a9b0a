/*
 * Applies a pick from the unit choice dialog: it stores the picked index on the edit screen, where
 * the next dialog uses it as the preselected item, shows that unit on the quantity and price
 * labels, and closes the dialog.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;

final class ChoiceSelectedListener implements android.content.DialogInterface.OnClickListener {

	final ShowChoiceDialogListener parentListener2;

	ChoiceSelectedListener(ShowChoiceDialogListener await3) {
		parentListener2 = await3;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parentListener2.activity.unitIndex = which;
		parentListener2.activity.quantityUnit.setText(parentListener2.activity.units2[parentListener2.activity.unitIndex]);
		parentListener2.activity.priceUnit.setText("元/" + parentListener2.activity.units2[parentListener2.activity.unitIndex]);
		dialog.dismiss();
	}

}

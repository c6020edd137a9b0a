/*
 * Dismisses the cancelled dialog without touching DateActivity's stored end year, month or day.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.content.DialogInterface;

final class DateActivityEndCancelListener implements DialogInterface.OnCancelListener {

	final DateActivity activity;
	
	DateActivityEndCancelListener(DateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

}

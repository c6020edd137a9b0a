/*
 * Dismisses the cancelled dialog without touching DateActivity's stored start year, month or day.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.content.DialogInterface;

final class DateActivityStartCancelListener implements DialogInterface.OnCancelListener {
	
	final DateActivity activity;
	
	DateActivityStartCancelListener(DateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

}

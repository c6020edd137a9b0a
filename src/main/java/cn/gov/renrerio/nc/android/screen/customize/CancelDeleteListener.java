/*
 * Dismisses the delete confirmation dialog on the details screen and leaves the chosen condition
 * and the list untouched.
 */
package cn.gov.renrerio.nc.android.screen.customize;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {

	final Customize_Details_Activity activity;

	CancelDeleteListener(Customize_Details_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

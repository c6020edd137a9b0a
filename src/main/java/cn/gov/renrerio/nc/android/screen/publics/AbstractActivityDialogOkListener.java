/*
 * Dialog OK handler that finishes the AbstractActivity and then hides its dialog with id 101, so
 * confirming closes both the dialog and the screen.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.content.DialogInterface;

final class AbstractActivityDialogOkListener implements DialogInterface.OnClickListener {
	
	final AbstractActivity activity;

	AbstractActivityDialogOkListener(AbstractActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
		activity.hideDialog(101);
	}

}

/*
 * Dialog button handler that only hides the AbstractActivity dialog with id 101 through
 * hideDialog. The activity itself stays open.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.content.DialogInterface;

final class AbstractActivityDialogClickListener implements DialogInterface.OnClickListener {

	final AbstractActivity activity;
	
	AbstractActivityDialogClickListener(AbstractActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.hideDialog(101);
	}

}

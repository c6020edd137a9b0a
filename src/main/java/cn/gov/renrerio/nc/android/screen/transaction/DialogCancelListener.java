/*
 * Runs when the notice is cancelled, for example by the back key. The supply form then closes the
 * same way as through 确定.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.DialogInterface;

/**
 * Cancelling the "submitted" notice closes the supply form.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final EditSupplyActivity activity;

	DialogCancelListener(EditSupplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Dismisses the notice before finishing, so it is not left attached to a closing activity.
		dialog.dismiss();
		activity.finish();
	}
}

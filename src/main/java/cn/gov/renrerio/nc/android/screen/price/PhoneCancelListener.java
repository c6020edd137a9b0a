/*
 * Runs when the call confirmation is cancelled rather than answered by a button. It dismisses the
 * dialog and finishes the whole market details activity.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.content.DialogInterface;

final class PhoneCancelListener implements DialogInterface.OnCancelListener {
	final PhoneClickListener owner;

	PhoneCancelListener(PhoneClickListener phoneClickListener) {
		owner = phoneClickListener;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		owner.activity.finish();
	}
}

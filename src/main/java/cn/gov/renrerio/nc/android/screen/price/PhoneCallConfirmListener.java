/*
 * Positive button of the call confirmation built by PhoneClickListener. It dismisses the dialog,
 * then starts an ACTION_CALL intent for the "tel:" URI of the stored number. It reaches the
 * details activity through the owning listener.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class PhoneCallConfirmListener implements DialogInterface.OnClickListener {
	final PhoneClickListener owner;

	private final String phoneNumber;

	PhoneCallConfirmListener(PhoneClickListener phoneClickListener,
			String phoneNumber) {
		this.owner = phoneClickListener;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// ACTION_CALL places the call directly instead of opening the dialer, which on Android
		// needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phoneNumber));
		owner.activity.activity.startActivity(intent);
	}
}

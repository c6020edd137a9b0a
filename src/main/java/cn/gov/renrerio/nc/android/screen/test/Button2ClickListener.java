/*
 * Places a call to the activity's emergencyNumber right away, without showing the dialer first.
 */
package cn.gov.renrerio.nc.android.screen.test;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Calls the emergency number.
 */
final class Button2ClickListener implements View.OnClickListener {
	final TestActivity activity;

	Button2ClickListener(TestActivity testActivity) {
		activity = testActivity;
	}

	@Override
	public final void onClick(View v) {
		// ACTION_CALL needs the CALL_PHONE permission, unlike the ACTION_DIAL of
		// Button1ClickListener.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.emergencyNumber));
		activity.startActivity(intent);
	}
}

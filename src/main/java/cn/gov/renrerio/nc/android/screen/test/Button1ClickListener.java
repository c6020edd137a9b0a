/*
 * Fills the dialer with the activity's emergencyNumber, read at click time so any later change to
 * it is used.
 */
package cn.gov.renrerio.nc.android.screen.test;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the emergency number filled in.
 */
final class Button1ClickListener implements View.OnClickListener {
	final TestActivity activity;

	Button1ClickListener(TestActivity testActivity) {
		activity = testActivity;
	}

	@Override
	public final void onClick(View v) {
		// ACTION_DIAL only fills in the number, so the user still has to press call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.emergencyNumber));
		activity.startActivity(intent);
	}
}

/*
 * Routes a tap on its view to the static U_AuthenticatePersonalActivity.showImageSourceDialog,
 * passing the activity it was built with.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

final class AuthenticateClickListener implements View.OnClickListener {
	final U_AuthenticatePersonalActivity activity;

	AuthenticateClickListener(U_AuthenticatePersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		U_AuthenticatePersonalActivity.showImageSourceDialog(activity);
	}
}

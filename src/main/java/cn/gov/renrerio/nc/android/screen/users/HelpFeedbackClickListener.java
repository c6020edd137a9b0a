/*
 * Opens HelpFeedbackActivity from the user home screen when its view is tapped, with no extras and
 * no result expected.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.help.HelpFeedbackActivity;

final class HelpFeedbackClickListener implements View.OnClickListener {
	final U_HomeActivity activity;

	HelpFeedbackClickListener(U_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.activity,HelpFeedbackActivity.class));
	}
}

/*
 * Opens QuestionActivity from the user home screen only when checkUserCode passes. Otherwise it
 * shows dialog 0, whose handlers either close it or start login.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.answers.QuestionActivity;

final class QuestionClickListener implements View.OnClickListener {
	final U_HomeActivity activity;

	QuestionClickListener(U_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!NcApplication.getInstance().getSettings().checkUserCode()) {
			activity.showDialog(0);
		} else{
			activity.startActivity(new Intent(activity.activity,QuestionActivity.class));
		}
	}
}

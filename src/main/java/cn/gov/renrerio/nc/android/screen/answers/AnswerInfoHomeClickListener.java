/*
 * Home button on the answer detail screen: calls finishAllExcept with HomeActivity, so the user
 * returns to the home screen without a new one being started.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;

final class AnswerInfoHomeClickListener implements View.OnClickListener {

	final AnswerInfoActivity activity;

	AnswerInfoHomeClickListener(AnswerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		NcApplication.getInstance().finishAllExcept(HomeActivity.class);
	}
}

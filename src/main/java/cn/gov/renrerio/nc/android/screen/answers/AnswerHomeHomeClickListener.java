/*
 * Home button: it calls finishAllExcept on the application singleton with HomeActivity, unwinding
 * to the home screen instead of starting a new one.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;

final class AnswerHomeHomeClickListener implements View.OnClickListener {

	final AnswerHomeActivity activity;

	AnswerHomeHomeClickListener(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		NcApplication.getInstance().finishAllExcept(HomeActivity.class);
	}
}

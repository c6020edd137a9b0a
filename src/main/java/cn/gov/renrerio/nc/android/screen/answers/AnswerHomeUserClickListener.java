/*
 * User button: calls finishAllExcept with HomeActivity to unwind to the home screen, then starts
 * U_HomeActivity using this activity as the launcher.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;
import cn.gov.renrerio.nc.android.screen.users.U_HomeActivity;

final class AnswerHomeUserClickListener implements View.OnClickListener {

	final AnswerHomeActivity activity;

	AnswerHomeUserClickListener(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		NcApplication.getInstance().finishAllExcept(HomeActivity.class);
		// Starting after finishAllExcept means the newly created U_HomeActivity is not among the
		// activities that call closes.
		activity.startActivity(new Intent(activity.activity, U_HomeActivity.class));
	}
}

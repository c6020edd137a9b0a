/*
 * Back button on the answer detail screen: finishes AnswerInfoActivity, returning to the screen
 * below it.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.view.View;

final class AnswerInfoFinishClickListener implements View.OnClickListener {

	final AnswerInfoActivity activity;

	AnswerInfoFinishClickListener(AnswerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}

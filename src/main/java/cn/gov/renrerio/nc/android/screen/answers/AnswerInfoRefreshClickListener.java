/*
 * Refresh button on the answer detail screen, which reloads the question and its answers through
 * reloadAnswer.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.view.View;

final class AnswerInfoRefreshClickListener implements View.OnClickListener {

	final AnswerInfoActivity activity;

	AnswerInfoRefreshClickListener(AnswerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.reloadAnswer();
	}
}

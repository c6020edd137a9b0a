/*
 * Reply submit button. Without a valid user code it shows dialog 0. With text entered it sends the
 * reply through answerQuestion and shows wait dialog 100.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;

final class AnswerInfoReplySubmitListener implements View.OnClickListener {

	final AnswerInfoActivity activity;

	AnswerInfoReplySubmitListener(AnswerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The text is read before the sign-in check. Empty input with a valid user code does
		// nothing and shows no message.
		final String replyContent = activity.answerInput.getText().toString();

		if (!NcApplication.getInstance().getSettings().checkUserCode()) {
			activity.showDialog(0);
		}
		else if (replyContent.length() > 0) {
			// Both askId and answerId go with the reply, and the wait dialog is shown right after
			// the request is issued.
			activity.dataManager.answerQuestion(activity.askId, activity.answerId, replyContent);
			activity.showDialog(100);
		}
	}
}

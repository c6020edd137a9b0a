/*
 * Opens QuestionActivity to ask a new question, but only when the settings' user code check
 * passes.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.answers.QuestionActivity;

/**
 * 提问按钮监听器
 */
final class MyAnswerQuestionListener implements View.OnClickListener {
	final U_MyAnswerActivity activity;

	MyAnswerQuestionListener(U_MyAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// When the check fails, the login prompt, dialog 0, is shown and the question screen is
		// not opened; MyAnswerLoginDialogListener and MyAnswerCancelDialogListener later dismiss
		// that dialog.
		if (!NcApplication.getInstance().getSettings().checkUserCode()) {
			this.activity.showDialog(0);
			return;
		}

		this.activity.startActivity(new Intent(this.activity.activity, QuestionActivity.class));
	}
}

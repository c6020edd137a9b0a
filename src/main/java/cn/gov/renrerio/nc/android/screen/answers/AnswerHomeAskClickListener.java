/*
 * Handles the ask button on the answer home screen. Users whose stored user code passes the check
 * go straight to the question form, and everyone else gets dialog 0.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;

final class AnswerHomeAskClickListener implements View.OnClickListener {

	final AnswerHomeActivity activity;

	AnswerHomeAskClickListener(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// checkUserCode gates asking. Dialog 0 is the one that AnswerHomeLoginDialogListener and
		// AnswerHomeCancelDialogListener close.
		if (!NcApplication.getInstance().getSettings().checkUserCode()) {
			activity.showDialog(0);
		}
		else {
			activity.startActivity(new Intent(activity.activity, QuestionActivity.class));
		}
	}
}

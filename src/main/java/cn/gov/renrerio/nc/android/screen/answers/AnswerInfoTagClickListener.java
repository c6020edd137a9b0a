/*
 * Stores the clicked view's String tag in askNote, then shows dialog 1. The note is set first so
 * it is in place when the dialog opens.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.view.View;

final class AnswerInfoTagClickListener implements View.OnClickListener {

	final AnswerInfoActivity activity;

	AnswerInfoTagClickListener(AnswerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.askNote = (String) view.getTag();
		activity.showDialog(1);
	}
}

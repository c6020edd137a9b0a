/*
 * Opens BusinessCardActivity for the clicked view's String tag as cp_id. Clicks whose tag is the
 * empty string do nothing.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.Intent;
import android.view.View;

final class AnswerInfoNonEmptyCardClickListener implements View.OnClickListener {

	final AnswerInfoActivity activity;

	AnswerInfoNonEmptyCardClickListener(AnswerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final String cpId = (String) v.getTag();

		// A null tag would throw NullPointerException here, so bound views must carry a String
		// tag, using the empty string when there is no card.
		if (!cpId.equals("")) {
			Intent intent = new Intent(activity.activity, BusinessCardActivity.class);
			intent.putExtra("cp_id", cpId);
			activity.startActivity(intent);
		}
	}
}

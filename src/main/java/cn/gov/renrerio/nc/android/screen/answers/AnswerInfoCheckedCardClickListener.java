/*
 * Opens BusinessCardActivity with the clicked view's String tag as cp_id, and does nothing when
 * that tag is the empty string.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.Intent;
import android.view.View;

final class AnswerInfoCheckedCardClickListener implements View.OnClickListener {

	final AnswerInfoActivity activity;

	AnswerInfoCheckedCardClickListener(AnswerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		final String cpId = (String) view.getTag();

		// A null tag would make equals throw NullPointerException, so views using this listener
		// need a String tag.
		if (!cpId.equals("")) {
			Intent intent = new Intent(activity.activity, BusinessCardActivity.class);
			intent.putExtra("cp_id", cpId);
			activity.startActivity(intent);
		}
	}
}

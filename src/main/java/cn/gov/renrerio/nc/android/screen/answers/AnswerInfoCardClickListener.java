/*
 * Opens BusinessCardActivity for the card id held as the clicked view's String tag. There is no
 * empty-id check, unlike AnswerInfoCheckedCardClickListener.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.Intent;
import android.view.View;

final class AnswerInfoCardClickListener implements View.OnClickListener {

	final AnswerInfoActivity activity;

	AnswerInfoCardClickListener(AnswerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The tag is cast to String, so a tag of any other type throws ClassCastException.
		final String cpId = (String) v.getTag();

		final Intent intent = new Intent(activity.activity, BusinessCardActivity.class);
		intent.putExtra("cp_id", cpId);

		activity.startActivity(intent);
	}
}

/*
 * Opens another AnswerInfoActivity for the related question whose id is the clicked view's String
 * tag. Detail screens stack rather than replace one another.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.Intent;
import android.view.View;

final class AnswerInfoRelatedClickListener implements View.OnClickListener {

	final AnswerInfoActivity activity;

	AnswerInfoRelatedClickListener(AnswerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final String id = (String) v.getTag();
		final Intent intent = new Intent(activity.activity, AnswerInfoActivity.class);
		intent.putExtra("ask_id", id);
		activity.startActivity(intent);
	}
}

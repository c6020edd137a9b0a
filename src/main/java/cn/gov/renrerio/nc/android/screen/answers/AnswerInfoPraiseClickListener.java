/*
 * Praise button: without a valid user code it shows dialog 0. Otherwise it shows wait dialog 100
 * and adds the current question to favorites through dataManager.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;

final class AnswerInfoPraiseClickListener implements View.OnClickListener {

	final AnswerInfoActivity activity;

	AnswerInfoPraiseClickListener(AnswerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!NcApplication.getInstance().getSettings().checkUserCode()) {
			activity.showDialog(0);
		} else {
			// The wait dialog is shown before the request is sent, so it is already up when a
			// result comes back.
			activity.showDialog(100);
			// The "4" argument goes to addFavorite unchanged, together with the question id in
			// askId.
			activity.dataManager.addFavorite(activity.askId, "4");
		}
	}
}

package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.View;

/**
 * The submit button of the supply form: once the fields pass, uploads the photos and then submits.
 */
final class SubmitListener implements View.OnClickListener {
	final EditSupplyActivity activity;

	SubmitListener(EditSupplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (EditSupplyActivity.checkInput(activity)) {
			activity.showDialog(100);
			EditSupplyActivity.startUpload(activity);
		}
	}
}

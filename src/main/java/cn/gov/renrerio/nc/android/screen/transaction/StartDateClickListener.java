package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.View;

/**
 * Opens the picker of the purchase start date.
 */
final class StartDateClickListener implements View.OnClickListener {
	final EditDemandActivity activity;

	StartDateClickListener(EditDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startDatePicker.show();
	}
}

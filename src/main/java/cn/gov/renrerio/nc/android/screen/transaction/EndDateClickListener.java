package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.View;

/**
 * Opens the picker of the purchase end date.
 */
final class EndDateClickListener implements View.OnClickListener {
	final EditDemandActivity activity;

	EndDateClickListener(EditDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.endDatePicker.show();
	}
}

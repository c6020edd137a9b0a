package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.View;

/**
 * 放弃 (the back button) of the supply form: asks whether to leave (dialog 101).
 */
final class DiscardListener implements View.OnClickListener {
	final EditSupplyActivity activity;

	DiscardListener(EditSupplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showDialog(101);
	}
}

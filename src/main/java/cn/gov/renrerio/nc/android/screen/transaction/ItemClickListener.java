package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.View;

/**
 * The title button 放弃 of the purchase form: asks whether to leave (dialog 101).
 */
final class ItemClickListener implements View.OnClickListener {
	final EditDemandActivity activity;

	ItemClickListener(EditDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showDialog(101);
	}
}

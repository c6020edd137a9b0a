package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.View;

/**
 * Forwards each click to the static clearFiltersAndReload, passing the owning activity.
 */
final class TransactionHomeActionClickListener implements View.OnClickListener {

	final TransactionHomeActivity activity;

	TransactionHomeActionClickListener(TransactionHomeActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		TransactionHomeActivity.clearFiltersAndReload(activity);
	}
}

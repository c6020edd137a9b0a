/*
 * Back-arrow handler for the variety list that closes the screen without setting a result of its
 * own.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.View;

final class VarietiesBackClickListener implements View.OnClickListener {
	final VarietiesListActivity activity;

	VarietiesBackClickListener(VarietiesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
}

/*
 * Finishes WholesaleMarketActivity when its back view is clicked, returning to the previous screen
 * without setting a result.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.View;

/**
 * Finish activity
 */
final class WholesaleMarketBackClickListener implements View.OnClickListener {

	final WholesaleMarketActivity activity;
	
	WholesaleMarketBackClickListener(WholesaleMarketActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}

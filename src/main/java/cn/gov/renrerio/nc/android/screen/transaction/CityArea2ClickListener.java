/*
 * Opens ProvinceActivity for source area 2. The code lets EditDemandActivity.onActivityResult
 * route the picked place to this slot.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;

/**
 * Picks source area 2 of the purchase (request 1012).
 */
final class CityArea2ClickListener implements View.OnClickListener {
	final EditDemandActivity activity;

	CityArea2ClickListener(EditDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 1012 is this slot's code, distinct from 1001, 1013 and 1015 for the other areas and 1002
		// for the place.
		activity.startActivityForResult(new Intent(activity, ProvinceActivity.class), 1012);
	}
}

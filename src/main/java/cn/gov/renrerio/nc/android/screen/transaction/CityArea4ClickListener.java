/*
 * Opens ProvinceActivity for source area 4. The code lets EditDemandActivity.onActivityResult
 * route the picked place to this slot.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;

/**
 * Picks source area 4 of the purchase (request 1015).
 */
final class CityArea4ClickListener implements View.OnClickListener {
	final EditDemandActivity activity;

	CityArea4ClickListener(EditDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 1015 is this slot's code, distinct from 1001, 1012 and 1013 for the other areas and 1002
		// for the place.
		activity.startActivityForResult(new Intent(activity, ProvinceActivity.class), 1015);
	}
}

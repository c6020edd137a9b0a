/*
 * Lets the user pick a place for the supply form. The ProvinceActivity result comes back to
 * EditSupplyActivity.onActivityResult.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;

/**
 * Picks the supply place (request 1001).
 */
final class AreaClickListener implements View.OnClickListener {
	final EditSupplyActivity activity;

	AreaClickListener(EditSupplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 1001 is the code EditSupplyActivity's result handling uses for the place pick.
		activity.startActivityForResult(new Intent(activity, ProvinceActivity.class), 1001);
	}
}

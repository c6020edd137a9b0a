/*
 * Lets the user pick a purchase place for the purchase form. The ProvinceActivity result comes
 * back to EditDemandActivity.onActivityResult.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;

/**
 * Picks the purchase place (request 1002).
 */
final class AreaLayoutClickListener implements View.OnClickListener {
	final EditDemandActivity activity;

	AreaLayoutClickListener(EditDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 1002 keeps this pick apart from the source-area picks, which use 1001, 1012, 1013 and
		// 1015.
		activity.startActivityForResult(new Intent(activity, ProvinceActivity.class), 1002);
	}
}

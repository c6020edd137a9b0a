/*
 * Finishes ProvinceActivity when its back view is clicked, so the previous screen shows again
 * without a result being set here.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.View;

/**
 * Back to previous activity
 */
final class ProvinceActivityBackClickListener implements View.OnClickListener {

	final ProvinceActivity activity;
	
	ProvinceActivityBackClickListener(ProvinceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}

/*
 * Finishes the CraftActivity when its back view is clicked, so the previous screen shows again.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.View;

/**
 * Return to previous page
 */
final class CraftBackClickListener implements View.OnClickListener {

	final CraftActivity activity;
	
	CraftBackClickListener(CraftActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}

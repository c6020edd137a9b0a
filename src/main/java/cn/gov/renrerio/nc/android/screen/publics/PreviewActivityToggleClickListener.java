/*
 * Each click flips PreviewActivity's title layout between visible and gone. A layout that is
 * invisible counts as not visible and becomes visible.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.View;

/**
 * Toggle title layout visibility
 */
final class PreviewActivityToggleClickListener implements View.OnClickListener {
	
	final PreviewActivity activity;
	
	PreviewActivityToggleClickListener(PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.titleLayout.setVisibility(activity.titleLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

}

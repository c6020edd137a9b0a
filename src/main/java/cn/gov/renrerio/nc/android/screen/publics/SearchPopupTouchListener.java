/*
 * Closes the category popup when a touch lands above or below the popup list, and consumes that
 * touch. Touches within the list's height return false, so item clicks still work.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.MotionEvent;
import android.view.View;

final class SearchPopupTouchListener implements View.OnTouchListener {
	final SearchActivity activity;

	SearchPopupTouchListener(SearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		float fy = event.getY();
		if(fy<0 || fy>v.getHeight()) {
			activity.hidePopup();
			return true;
		} else {
			return false;
		}
	}

}

/*
 * Closes the popup list when a touch lands above or below it, judged by y outside 0 to the view's
 * height; those touches are consumed and others pass on.
 */
package cn.gov.renrerio.nc.android.screen.home;

import android.view.MotionEvent;
import android.view.View;

final class TouchOutsideListener implements View.OnTouchListener {
	final HomeActivity activity;
	TouchOutsideListener(HomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		boolean result = false;
		float y = event.getY();
		if (y < 0 || y > view.getHeight()) {
			activity.hidePopup();
			result = true;
		}
		return result;
	}
}

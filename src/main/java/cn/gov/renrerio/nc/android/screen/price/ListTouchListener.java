/*
 * Closes the sort popup of PriceHomeActivity when a touch lands outside the popup list, and puts
 * the price tab back on its normal background.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.view.MotionEvent;
import android.view.View;

import cn.gov.renrerio.nc.android.R;

final class ListTouchListener implements View.OnTouchListener {
	
	final PriceHomeActivity activity;

	ListTouchListener(PriceHomeActivity priceHomeActivity) {
		this.activity = priceHomeActivity;
	}

	@Override
	public final boolean onTouch(android.view.View v,
			android.view.MotionEvent event) {
		final float y = event.getY();
		// A y below 0 or past the view height is a touch outside the list, and returning true
		// consumes it. Touches inside return false so list item clicks still work.
		if (y < 0 || y > v.getHeight()) {
			activity.hidePopup();
			activity.tab3.setBackgroundResource(R.drawable.tab_bg);
			return true;
		}
		return false;
	}
}

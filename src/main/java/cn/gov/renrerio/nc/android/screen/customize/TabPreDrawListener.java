package cn.gov.renrerio.nc.android.screen.customize;

import android.view.ViewTreeObserver;

final class TabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final Customize_List_Activity activity;

	TabPreDrawListener(Customize_List_Activity activity) {
		this.activity = activity;
	}

	/**
	 * Once the tabs are laid out the cursor takes the first tab's width.
	 */
	@Override
	public final boolean onPreDraw() {
		activity.tab1.getViewTreeObserver().removeOnPreDrawListener(this);
		activity.setCursorWidth(activity.tab1.getWidth());
		return true;
	}
}

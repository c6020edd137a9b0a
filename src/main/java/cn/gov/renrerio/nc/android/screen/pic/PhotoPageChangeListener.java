/*
 * Records in pendingIndex the page the photo viewer selects each time the page changes. Scroll
 * offsets and scroll states are ignored.
 */
package cn.gov.renrerio.nc.android.screen.pic;

import android.support.v4.view.ViewPager;

final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

	final PhotoActivity activity;

	PhotoPageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		activity.pendingIndex = position;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}

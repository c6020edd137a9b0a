/*
 * Keeps the list screen's tab highlight in step with its pager. Each selected page, whether swiped
 * to or set by a tab tap, goes to selectTab with its position. Scroll progress and scroll states
 * are ignored.
 */
package cn.gov.renrerio.nc.android.screen.customize;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

	final Customize_List_Activity activity;

	PageChangeListener(Customize_List_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		Customize_List_Activity.selectTab(activity, position);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}

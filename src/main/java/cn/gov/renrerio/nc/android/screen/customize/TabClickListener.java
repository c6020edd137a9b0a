package cn.gov.renrerio.nc.android.screen.customize;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

	final Customize_List_Activity activity;

	TabClickListener(Customize_List_Activity activity) {
		this.activity = activity;
	}

	/**
	 * The tab's tag holds the page it selects; the page change listener then shows it.
	 */
	@Override
	public final void onClick(View view) {
		activity.viewPager.setCurrentItem((Integer) view.getTag());
	}
}

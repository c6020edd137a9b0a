/*
 * Switches tabs on the supply-demand screen when one of its four tab views is clicked. Clicks on
 * any other view are ignored.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

/**
 * 切换标签页
 */
final class TabClickListener implements View.OnClickListener {
	/** 包围类 */
	final U_SupplyDemandActivity activity;

	TabClickListener(final U_SupplyDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (v.equals(activity.tab1) || v.equals(activity.tab2)
				|| v.equals(activity.tab3) || v.equals(activity.tab4)) {
			// The tab view's tag must be an Integer index, or the unboxing cast throws.
			int tabIndex = (Integer) v.getTag();
			activity.selectTab(tabIndex);
		}
	}
}

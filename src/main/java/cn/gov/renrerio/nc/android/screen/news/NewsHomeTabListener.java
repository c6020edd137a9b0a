/*
 * Switches the news home screen to the tab index stored in the clicked view's Integer tag. A null
 * view or a view without a tag is ignored.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.view.View;

final class NewsHomeTabListener implements View.OnClickListener {
	NewsHomeTabListener(NewsHomeActivity paramNewsHomeActivity) {
		super();
		activity = paramNewsHomeActivity;
	}

	final NewsHomeActivity activity;
	public final void onClick(View v) {
		if(v != null && v.getTag() != null) {
			int tab = (Integer)v.getTag();
			activity.selectTab(tab);
		}
	}
}

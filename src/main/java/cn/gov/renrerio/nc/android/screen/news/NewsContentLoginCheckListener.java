/*
 * The favorite action's click handler. Without a valid user code it shows dialog 0. Otherwise it
 * shows dialog 100 and asks the activity's data manager to add the current news item's id as a
 * favorite.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;

final class NewsContentLoginCheckListener implements View.OnClickListener {
	NewsContentLoginCheckListener(NewsContentActivity paramNewsContentActivity) {
		this.activity = paramNewsContentActivity;
	}

	final NewsContentActivity activity;
	public final void onClick(View v) {
		if(!NcApplication.getInstance().getSettings().checkUserCode()) {
			activity.showDialog(0);
		} else {
			activity.showDialog(100);
			activity.dataManager.addFavorite(activity.newsItem.getId(), "1");
		}
	}
}

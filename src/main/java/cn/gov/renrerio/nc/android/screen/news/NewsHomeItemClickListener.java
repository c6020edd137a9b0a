/*
 * Opens a news item in NewsContentActivity. It passes every id in the current tab's list, in
 * order, as list, and the tapped item's position as index. The item comes from the clicked row's
 * tag rather than the position argument. A row without a tag opens nothing, and an item not found
 * in the list gives index -1.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.model.NewsItem3;

final class NewsHomeItemClickListener implements AdapterView.OnItemClickListener {
	NewsHomeItemClickListener(NewsHomeActivity paramNewsHomeActivity) {
		super();
		activity = paramNewsHomeActivity;
	}

	final NewsHomeActivity activity;
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent(activity.activity, NewsContentActivity.class);
		NewsItem3 item = (NewsItem3) view.getTag();
		if(item != null) {
			String[] newsIds = new String[activity.newsLists[activity.currentTab].size()];
			for(int i = 0; i < newsIds.length; i++) {
				newsIds[i] = activity.newsLists[activity.currentTab].get(i).getId();
			}
			intent.putExtra("list", newsIds);
			intent.putExtra("index", activity.newsLists[activity.currentTab].indexOf(item));
			activity.startActivity(intent);
		}
	}
}

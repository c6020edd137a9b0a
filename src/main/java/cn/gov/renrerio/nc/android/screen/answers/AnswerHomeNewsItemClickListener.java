/*
 * Opens a tapped encyclopedia entry in NewsContentActivity. It passes the ids of every item in the
 * current tab's list and the tapped item's position among them.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.model.NewsItem3;
import cn.gov.renrerio.nc.android.screen.news.NewsContentActivity;

final class AnswerHomeNewsItemClickListener implements AdapterView.OnItemClickListener {

	final AnswerHomeActivity activity;

	AnswerHomeNewsItemClickListener(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 跳转至资讯详情页面
		Intent intent = new Intent(activity.activity, NewsContentActivity.class);
		// 获取item中附属的NewsItem
		NewsItem3 newsItem = (NewsItem3) view.getTag();
		if (newsItem != null) {
			// The array is sized to the current tab's list, so it holds exactly one id per list
			// entry in list order.
			String[] titleList = new String[activity.tabLists[activity.currentTab].size()];
			for (int i = 0; i < titleList.length; i++) {
				// Every list element is cast to NewsItem3. A tab list holding another item type
				// would throw ClassCastException here.
				titleList[i] = ((NewsItem3) activity.tabLists[activity.currentTab].get(i)).getId();
			}
			// 填入Intent
			intent.putExtra("title", "农技百科");
			// Although the local is named titleList, the array carries item ids, not titles.
			intent.putExtra("list", titleList);
			// indexOf compares with equals and gives -1 if the tagged item is absent. Example:
			// tapping the third of five items sends five ids and index 2.
			intent.putExtra("index", activity.tabLists[activity.currentTab].indexOf(newsItem));
			// 开始NewsContentActivity
			activity.startActivity(intent);
		}
	}
}

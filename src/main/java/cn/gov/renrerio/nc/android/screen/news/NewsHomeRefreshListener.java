/*
 * When the title bar's refresh button is clicked, reloads the current tab's first page through
 * loadNews, which clears that tab's list.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.view.View;

final class NewsHomeRefreshListener implements View.OnClickListener {
    NewsHomeRefreshListener(NewsHomeActivity paramNewsHomeActivity) {
        this.activity = paramNewsHomeActivity;
    }

    final NewsHomeActivity activity;

    public final void onClick(View paramView) {
        this.activity.loadNews(this.activity.currentTab);
    }
}

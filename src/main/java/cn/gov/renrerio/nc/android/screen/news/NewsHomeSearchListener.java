/*
 * Opens the search screen for a result with request code 1000, prefilled with the current keyword,
 * with search_show_sort false and search_sort 2. NewsHomeActivity.onActivityResult reads the
 * returned search_text and switches to the search tab.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.publics.SearchActivity;

final class NewsHomeSearchListener implements View.OnClickListener {
    NewsHomeSearchListener(NewsHomeActivity paramNewsHomeActivity) {
        this.activity = paramNewsHomeActivity;
    }

    final NewsHomeActivity activity;

    public final void onClick(View paramView) {
        Intent localIntent = new Intent(this.activity.activity, SearchActivity.class);
        localIntent.putExtra("search_show_sort", false);
        localIntent.putExtra("search_text", this.activity.searchKeyword);
        localIntent.putExtra("search_sort", 2);
        this.activity.startActivityForResult(localIntent, 1000);
    }
}

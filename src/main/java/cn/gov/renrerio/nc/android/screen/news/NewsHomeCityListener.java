/*
 * Opens the province picker for a result with request code 1001. NewsHomeActivity.onActivityResult
 * then reads the returned index and name extras, updates the area and reloads news.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;

final class NewsHomeCityListener implements View.OnClickListener {
    NewsHomeCityListener(NewsHomeActivity paramNewsHomeActivity) {
        this.activity = paramNewsHomeActivity;
    }

    final NewsHomeActivity activity;

    public final void onClick(View paramView) {
        Intent localIntent = new Intent(this.activity.activity, ProvinceActivity.class);
        this.activity.startActivityForResult(localIntent, 1001);
    }
}

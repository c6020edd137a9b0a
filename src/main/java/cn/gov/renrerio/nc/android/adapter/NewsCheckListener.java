/*
 * Copies a news row's check box state into the bound NewsItem through setSelected on every change.
 * NewsAdapter makes one for each row it binds in selectable mode.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.widget.CompoundButton;

import cn.gov.renrerio.nc.android.model.NewsItem;

final class NewsCheckListener implements CompoundButton.OnCheckedChangeListener {

    final NewsAdapter adapter;
    private final NewsItem item;

    NewsCheckListener(NewsAdapter adapter, NewsItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton chebutton, boolean isCheck) {
        item.setSelected(isCheck);
    }
}

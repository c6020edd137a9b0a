/*
 * Handles a tap anywhere on a news row by flipping its check box and storing the new state in the
 * bound NewsItem. The flip also fires the box's NewsCheckListener.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.view.View;

import cn.gov.renrerio.nc.android.model.NewsItem;

final class NewsClickListener implements View.OnClickListener {

    final NewsAdapter adapter;
    private final NewsViewHolder2 holder;
    private final NewsItem item;

    NewsClickListener(NewsAdapter adapter, NewsViewHolder2 holder, NewsItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        item.setSelected(holder.checkBox.isChecked());
    }
}

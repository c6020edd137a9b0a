/*
 * Holds the title, type, time and check box widgets of one news row, built afresh on each getView
 * call and passed to the row's click listener.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class NewsViewHolder2 {

    final NewsAdapter adapter;
    public TextView title;
    public TextView type;
    public TextView time;
    public CheckBox checkBox;

    public NewsViewHolder2(NewsAdapter adapter) {

        this.adapter = adapter;
    }
}

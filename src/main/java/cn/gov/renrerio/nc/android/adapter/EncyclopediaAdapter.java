/*
 * Feeds a list of NewsItem3 entries to a ListView as plain rows with a title and a date, with no
 * selection mode. setItems swaps in a copy of the data, and getView reuses the passed row view
 * when there is one and fills it from the item at that position.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.NewsItem3;

import java.util.ArrayList;

public final class EncyclopediaAdapter extends BaseAdapter {

    private ArrayList items = new ArrayList();
    private LayoutInflater inflater;
    /**
     * Overwritten on every getView call, so these two fields only ever point at the widgets of the
     * row bound last.
     */
    private TextView titleView;
    private TextView dateView;

    public EncyclopediaAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the entries into a new list, so later changes to the caller's list are not seen; the
     * list view redraws only once it is told the data changed.
     */
    public void setItems(ArrayList array) {
        ArrayList al = new ArrayList();
        al.addAll(array);
        items = al;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;

        if (v == null) {
            v = inflater.inflate(R.layout.item_encyclopedia, null);
        }
        titleView = (TextView) v
                .findViewById(R.id.encyclopedia_title);
        dateView = (TextView) v
                .findViewById(R.id.encyclopedia_date);
        // With no items the row is returned unfilled; otherwise the tag is always the item.
        if (items != null && items.size() > 0) {
            NewsItem3 item = (NewsItem3) items.get(position);
            v.setTag(item);
            titleView.setText(item.getTitle());
            dateView.setText(item.getDate());
        }
        return v;
    }

}

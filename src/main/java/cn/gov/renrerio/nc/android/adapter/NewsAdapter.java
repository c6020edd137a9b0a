/*
 * Feeds a list of NewsItem entries to a ListView, showing a title, a type and a time, with an
 * optional check box for picking rows. setItems swaps in a copy of the data and setSelectable
 * picks the row mode. In selectable mode getView gives the box a NewsCheckListener and the row a
 * NewsClickListener, and both write the new checked state back into the row's item.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.NewsItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class NewsAdapter extends BaseAdapter {
    /**
     * Held weakly, so this adapter by itself does not keep the list from being collected.
     */
    private WeakReference<ListView> listRef;
    /**
     * A raw list that getView casts to NewsItem, so it must hold only NewsItem objects.
     */
    private ArrayList items = new ArrayList();
    private Context context;
    private LayoutInflater inflater;
    private boolean selectable = false;

    public NewsAdapter(Context context, ListView list) {
        listRef = new WeakReference<ListView>(list);
        this.context = context;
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

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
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

    /**
     * Reuses the passed row view when there is one, but looks its widgets up again on every call
     * because no holder is kept on the view.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;

        if (v == null) {
            v = inflater.inflate(R.layout.item_f_news_list, null);
        }
        NewsViewHolder2 holder = new NewsViewHolder2(this);
        holder.title = (TextView) v.findViewById(R.id.item_f_title);
        holder.type = (TextView) v.findViewById(R.id.item_f_type);
        holder.time = (TextView) v.findViewById(R.id.item_f_time);
        holder.checkBox = (CheckBox) v.findViewById(R.id.item_f_choose);

        // With no items the row is returned unfilled; otherwise the tag is the check box in
        // selectable mode and the item in plain mode, so code reading the tag must check which it
        // got.
        if (items != null && items.size() > 0) {
            NewsItem item = (NewsItem) items.get(position);
            holder.title.setText(item.getTitle());
            holder.type.setText(item.getType());
            holder.time.setText(item.getTime());
            if (selectable) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setOnCheckedChangeListener(new NewsCheckListener(
                        NewsAdapter.this, item));
                // Set after the new listener, so a recycled row shows this item's own state.
                holder.checkBox.setChecked(item.isChecked());
                v.setOnClickListener(new NewsClickListener(NewsAdapter.this,
                        holder, item));
                v.setTag(holder.checkBox);
            } else {
                // setOnClickListener marks the view clickable even for a null listener, so
                // setClickable(false) must follow it for the row to stop taking clicks.
                v.setOnClickListener(null);
                v.setClickable(false);
                holder.checkBox.setChecked(false);
                holder.checkBox.setVisibility(View.GONE);
                v.setTag(item);
            }

        }
        return v;
    }
}

/*
 * Fills single-line rows from a list of Hashtables, showing each entry's "title" value and storing
 * the entry as the row's tag. The list passed to setItems is kept by reference, not copied, and a
 * recycled row is reused when the list view offers one.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * ChooseSubListAdapter for select item
 * 
 */
public final class ChooseSubListAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private ArrayList items = new ArrayList();

	public ChooseSubListAdapter(Context c) {
		context = c;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	/**
	 * Returns the count of items.
	 */
	@Override
	public final int getCount() {
		return items.size() > 0 ? items.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View cv = convertView;
		if (cv == null) {
			cv = inflater.inflate(R.layout.item_choose_sub_text, null);
		}

		if (items != null && items.size() > 0) {
			Hashtable data = (Hashtable) items.get(position);
			TextView titleView = (TextView) cv
					.findViewById(R.id.item_choose_sub_title);

			if (data.containsKey("title")) {
				titleView.setText((CharSequence) data.get("title"));
			}

			// The entry is attached to the row view, where it can be read back with getTag.
			cv.setTag(data);
		} else {
			// Only reached when the list is empty; the method then returns null instead of a row.
			cv = null;
		}
		return cv;
	}
}

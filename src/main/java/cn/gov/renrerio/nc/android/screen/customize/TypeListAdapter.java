/*
 * Feeds the type chooser's list from an ArrayList of Hashtables given through setData. The map
 * that getItem returns is the same one the chooser's item listener reads "id" and "title" from.
 */
package cn.gov.renrerio.nc.android.screen.customize;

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
 * Rows of maps with "id" and "title"; each row shows its title.
 */
final class TypeListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private ArrayList items;

	TypeListAdapter(Type_Choose_Activity activity, Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	final void setData(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// No rows before setData, so the list can be shown empty until the data arrives.
		return items == null ? 0 : items.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused and only their text is replaced.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_text, null);
		}
		((TextView) convertView.findViewById(R.id.text)).setText((String) ((Hashtable) items.get(position)).get("title"));
		return convertView;
	}
}

/*
 * Builds rows for a selectable list whose entries are Hashtables with optional "title" and
 * "subTitle" strings. The row at the position given to setSelectedPosition is highlighted.
 * setItems keeps the caller's list itself, not a copy, so later edits to that list show on the
 * next redraw. getView reuses a recycled row when the list view offers one and fills it from the
 * entry at the requested position.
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
 * ChooseListAdapter for select item
 * 
 */
public final class ChooseListAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private ArrayList items = new ArrayList();

	/**
	 * -1 matches no row position, so no row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;

	public ChooseListAdapter(Context c) {
		context = c;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final void setSelectedPosition(int position) {
		selectedPosition = position;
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
			cv = inflater.inflate(R.layout.item_choose_text, null);
		}

		if (items != null && items.size() > 0) {
			Hashtable data = (Hashtable) items.get(position);
			TextView titleView = (TextView) cv
					.findViewById(R.id.item_choose_title);
			View subView = (View) cv
					.findViewById(R.id.item_choose_sub_layout);
			TextView subTitleView = (TextView) cv
					.findViewById(R.id.item_choose_sub_title);
			// Every bind sets the background one way or the other, so a recycled row that was
			// highlighted is reset when it now shows another position.
			if (selectedPosition == position) {
				cv.setBackgroundResource(R.color.type_choose_color_focus);
			} else {
				cv.setBackgroundResource(R.drawable.type_choose_bg);
			}
			if (data.containsKey("title")) {
				titleView.setText((CharSequence) data.get("title"));
			}

			// The sub-title layout is shown only for a present, non-empty value; "subTitle" mapped
			// to "" hides it just as a missing key does.
			if (data.containsKey("subTitle")
					&& !((String) data.get("subTitle")).equals("")) {
				subView.setVisibility(View.VISIBLE);
				subTitleView.setText((CharSequence) data.get("subTitle"));
			} else {
				subView.setVisibility(View.GONE);
			}
			cv.setTag(data);
		} else {
			cv = null;
		}
		return cv;
	}

}

/*
 * Supplies the rows of U_FavoritesHomeActivity's category list from three parallel arrays on the
 * activity: titles, icons and ids. Each bound row carries its ids entry as the view tag, plus a
 * HelpItemTouchListener. That listener reads the tag as a String and opens U_FavoritesListActivity
 * for it.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;

final class FavoritesHomeAdapter extends BaseAdapter {

	final U_FavoritesHomeActivity activity;
	private Context context; 
	private LayoutInflater inflater; 
	/**
	 * These fields hold the views of the most recently bound row only, and each getView call
	 * overwrites them.
	 */
	private TextView textView;
	private ImageView iconView;
	private ImageView arrowView;

	public FavoritesHomeAdapter(U_FavoritesHomeActivity activity, Context context) { 
		this.activity = activity;
		this.context = context; 
		inflater = LayoutInflater.from(context); 
	} 

	@Override
	public int getCount() {
		// The row count comes from titles alone, so icons and ids must be at least as long as
		// titles.
		return activity.titles.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		// Recycled rows are reused, and every field is rebound below, so a reused row never keeps
		// another position's text, icon or tag.
		if (convertView == null) {  
			convertView = inflater.inflate(R.layout.item_help_first, null); 
		} 
		textView = (TextView)convertView.findViewById(R.id.help_text);
		textView.setText(activity.titles[position]);
		iconView = (ImageView)convertView.findViewById(R.id.help_icon);
		iconView.setImageResource(activity.icons[position]);
		arrowView = (ImageView)convertView.findViewById(R.id.help_arrow);
		convertView.setTag(activity.ids[position]);
		convertView.setOnTouchListener(new HelpItemTouchListener(this));
		return convertView; 
	}


}

/*
 * Lists Craft names and implements SectionIndexer so an index bar can jump to the first entry
 * whose index name begins with a chosen letter. setItems stores a copy of the list it is given, so
 * the caller's later edits are not seen until setItems runs again. getSections returns null and
 * getSectionForPosition always returns 0.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.Craft;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * IndexedNameAdapter is the content adapter for the item list with index bar.
 * 
 */
public final class IndexedNameAdapter extends BaseAdapter implements
		SectionIndexer {

	private LayoutInflater inflater;
	/**
	 * Kept as a WeakReference so this adapter does not on its own keep the list view reachable.
	 */
	private WeakReference listViewRef;
	private Context context;
	private TextView textView;

	private ArrayList items = new ArrayList();

	public IndexedNameAdapter(Context context, ListView v) {
		listViewRef = new WeakReference(v);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public final void setItems(ArrayList items) {
		ArrayList l = new ArrayList();
		l.addAll(items);
		this.items = l;
	}

	/**
	 * Returns the count of items.
	 */
	@Override
	public final int getCount() {
		return items.size();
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
	public final int getPositionForSection(int section) {
		// Linear scan that compares the section code with the upper-cased first character of each
		// index name. Section 'M' (77) finds the first name starting with "m" or "M", and -1 is
		// returned when none does.
		for (int i = 0; i < getCount(); i++) {
			Craft item = (Craft) items.get(i);
			if (item.getIndexName().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public final int getSectionForPosition(int position) {
		// no use
		return 0;
	}

	@Override
	public final Object[] getSections() {
		return null;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View cv = convertView;
		if (convertView == null) {
			cv = inflater.inflate(R.layout.item_text, null);
		}
		textView = (TextView) cv.findViewById(R.id.text);
		if (items != null && items.size() > 0) {
			Craft data = (Craft) items.get(position);
			textView.setText(data.getName());
			// The Craft object becomes the row's tag, where it can be read back from the row view.
			cv.setTag(data);
		}
		return cv;
	}
}

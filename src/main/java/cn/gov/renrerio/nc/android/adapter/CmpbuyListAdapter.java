/*
 * Shows supply and purchase listings in a list view. setData swaps in a copy of the listings, and
 * getView fills one row per listing, reusing a recycled row when one is given. Each row gets its
 * text fields from a CmpBuyItem, and its picture is set through showImage. Here showImage hides
 * the picture, and CmpbuyPicAdapter overrides it to show one.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.datamodels.CmpBuyItem;

import java.util.ArrayList;

/**
 * Supply or purchase listings of a subscription: title, price, quantity, area and date.
 */
public class CmpbuyListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private ArrayList items = new ArrayList();

	public CmpbuyListAdapter(Context context, ListView listView) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The list is copied, so later changes to the caller's list do not reach the rows. The list
	 * view is not told of the change, so a caller must call notifyDataSetChanged afterwards to
	 * redraw.
	 */
	public final void setData(ArrayList items) {
		this.items = new ArrayList(items);
	}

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
		// The id is just the row's position, so ids are not stable once setData replaces the list.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_cmpbuy, null);
		}
		// Every element must be a CmpBuyItem, or this cast throws ClassCastException. The area is
		// wrapped in brackets, so a pName of "Shandong" shows as "[Shandong]" and a null one shows
		// as "[null]".
		CmpBuyItem item = (CmpBuyItem) items.get(position);
		((TextView) convertView.findViewById(R.id.cmpbuy_title)).setText(item.getCmpbuyTitle());
		((TextView) convertView.findViewById(R.id.cmpbuy_price)).setText(item.getCmpbuyPrice());
		((TextView) convertView.findViewById(R.id.cmpbuy_quantity)).setText(item.getQuanHeft());
		((TextView) convertView.findViewById(R.id.cmpbuy_area)).setText("[" + item.getPName() + "]");
		((TextView) convertView.findViewById(R.id.cmpbuy_date)).setText(item.getCmpbuyDate());
		// This runs on every bind because rows are recycled, so a reused row always gets its
		// picture set for its new listing.
		showImage((ImageView) convertView.findViewById(R.id.cmpbuy_image), item);
		return convertView;
	}

	/** Rows without pictures keep the image hidden. */
	void showImage(ImageView image, CmpBuyItem item) {
		image.setVisibility(View.GONE);
	}
}

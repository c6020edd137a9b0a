/*
 * Fills the supply form's photo grid from CraftHistoryCache.bitmaps, which is static and shared by
 * every user of the cache. refresh reloads the cache and redraws the grid. Each cell is a square
 * ImageView showing a photo or the add icon.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.datamodels.CraftHistoryCache;

/**
 * The photo grid of the supply form: the photos held in CraftHistoryCache, then an add cell while
 * fewer than three are held.
 */
final class PhotoAdapter extends BaseAdapter {
	/**
	 * Used to create image views and to read the screen density.
	 */
	private final Context context;
	final EditSupplyActivity activity;

	PhotoAdapter(Context context, EditSupplyActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	/** Loads the photos added since the last call and redraws the grid. */
	final void refresh() {
		CraftHistoryCache.refresh();
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// Example: 0 photos give 1 cell (add only), 2 photos give 3 cells (two photos plus add),
		// and 3 or more give 3 cells with no add cell.
		return CraftHistoryCache.bitmaps.size() < 3 ? CraftHistoryCache.bitmaps.size() + 1 : 3;
	}

	@Override
	public final Object getItem(int position) {
		// Gives null for the add cell, which has no bitmap.
		return position < CraftHistoryCache.bitmaps.size() ? CraftHistoryCache.bitmaps.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			// 80 dp in pixels, for example 120 px at density 1.5. The cast drops the fraction.
			int size = (int) (80 * context.getResources().getDisplayMetrics().density);
			image = new ImageView(context);
			image.setLayoutParams(new AbsListView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// The image is set every time, so a recycled view never keeps the picture of the cell it
		// last showed.
		if (position < CraftHistoryCache.bitmaps.size()) {
			image.setImageBitmap((Bitmap) CraftHistoryCache.bitmaps.get(position));
		} else {
			image.setImageResource(R.drawable.icon_addpic_unfocused);
		}
		return image;
	}
}

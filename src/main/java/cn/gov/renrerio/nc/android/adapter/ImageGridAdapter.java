/*
 * Shows the pictures of one album in a grid and tracks which of them the user has picked. toggle
 * adds or removes a path in the selected list. Past the limit it only sends a message to the
 * handler; otherwise it redraws and reports the new count to the callback. getView decodes each
 * file at reduced size and shows the check mark when that path is selected. The limit counts
 * CraftHistoryCache.count, which refresh sets to the number of bitmaps held.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.datamodels.CraftHistoryCache;
import cn.gov.renrerio.nc.android.screen.pic.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one album, each with a mark when chosen. At most nine photos are kept in
 * all, counting those already in the photo cache.
 */
public class ImageGridAdapter extends BaseAdapter {

	/** Told the number of chosen pictures after each change. */
	public interface SelectCallback {
		void onSelected(int count);
	}

	/**
	 * This caps held plus newly chosen photos together. With 6 already held, only 3 more can be
	 * chosen.
	 */
	private static final int MAX_PHOTOS = 9;

	private final LayoutInflater inflater;
	private final List images;
	private final Handler handler;
	private final List selected = new ArrayList();
	private SelectCallback callback;

	public ImageGridAdapter(ImageGridActivity activity, List images, Handler handler) {
		this.inflater = LayoutInflater.from(activity);
		// A null list is treated as an empty album.
		this.images = images == null ? new ArrayList() : images;
		this.handler = handler;
	}

	public final void setCallback(SelectCallback callback) {
		this.callback = callback;
	}

	/** Chooses or un-chooses a picture; past the limit the handler is told instead. */
	public final void toggle(int position) {
		Object path = images.get(position);
		// Paths are matched with equals, and remove drops only the first match.
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (CraftHistoryCache.count + selected.size() >= MAX_PHOTOS) {
			// Reached when held plus chosen is 9 or more, for example 6 plus 3. arg1 carries the
			// limit, the selection is left as it was, and there is no redraw or callback.
			Message message = handler.obtainMessage();
			message.arg1 = MAX_PHOTOS;
			handler.sendMessage(message);
			return;
		} else {
			selected.add(path);
		}
		// The redraw makes the check marks reflect the new selection.
		notifyDataSetChanged();
		if (callback != null) {
			callback.onSelected(selected.size());
		}
	}

	/**
	 * The live selection list is returned, so a caller's changes alter this adapter's state.
	 */
	public final List getSelected() {
		return selected;
	}

	@Override
	public final int getCount() {
		return images.size();
	}

	@Override
	public final Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image_grid, null);
		}
		String path = (String) images.get(position);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 8 decodes at one eighth of each side, so a 4000x3000 photo becomes
		// about 500x375. If the file cannot be decoded, decodeFile returns null and the cell shows
		// no picture.
		options.inSampleSize = 8;
		((ImageView) convertView.findViewById(R.id.image_grid_image)).setImageBitmap(BitmapFactory.decodeFile(path, options));
		convertView.findViewById(R.id.image_grid_check).setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}

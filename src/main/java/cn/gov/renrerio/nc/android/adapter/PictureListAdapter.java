/*
 * Lists photo albums, one row each. Each album is a map holding "name" and an "images" list of
 * file paths, in the shape ImageDataManager builds. A row shows a cover decoded from the first
 * path at one eighth size, and the name followed by the picture count.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.pic.MultiselectListActivity;

import java.util.HashMap;
import java.util.List;

/**
 * The albums: the first picture as cover, the name and the number of pictures.
 */
public class PictureListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List albums;

	public PictureListAdapter(MultiselectListActivity activity, List albums) {
		this.inflater = LayoutInflater.from(activity);
		// The album list is kept by reference, so changes the caller makes show up on the next
		// redraw.
		this.albums = albums;
	}

	@Override
	public final int getCount() {
		return albums.size();
	}

	@Override
	public final Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_picture_list, null);
		}
		// Each element must be a HashMap with "name" and "images" keys.
		HashMap album = (HashMap) albums.get(position);
		// The list's size gives the count in the label, so an album "Camera" with 12 paths shows
		// "Camera(12)".
		List images = (List) album.get("images");
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 8;
		// images.get(0) needs at least one path. Albums built by ImageDataManager.init always have
		// one. When the first file cannot be decoded, the row shows
		// MultiselectListActivity.addPicBitmap instead.
		Bitmap cover = BitmapFactory.decodeFile((String) images.get(0), options);
		((ImageView) convertView.findViewById(R.id.picture_list_cover))
				.setImageBitmap(cover != null ? cover : MultiselectListActivity.addPicBitmap);
		((TextView) convertView.findViewById(R.id.picture_list_name)).setText(album.get("name") + "(" + images.size() + ")");
		return convertView;
	}
}

/*
 * Handles a loaded image for a large-picture news row: it scales the image to the row width, saves
 * it in FileStorage, records the outcome in the adapter's loadStates slot for this row and shows
 * the image.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.gov.renrerio.nc.app.callback.JsBridge;
import cn.gov.renrerio.nc.database.FileStorage;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.io.ByteArrayOutputStream;

/**
 * NewsImageCallback is the image load callback for news items with pictures.
 * 
 */
final class NewsImageCallback implements JsBridge {

	private final int imageWidth;
	private final int position;
	View hostView;
	final NewsListAdapter owner;

	NewsImageCallback(NewsListAdapter owner, int imgWidth, int pos) {
		this.owner = owner;
		imageWidth = imgWidth;
		position = pos;
		// The list view is fetched once here and then held strongly by this callback until it is
		// done.
		hostView = (View) this.owner.listViewRef.get();
	}

	@Override
	public void addValue(String name, String value) {
		// Going back to idle (0) lets NewsListAdapter.getView enqueue the image again the next
		// time this row is bound.
		setLoadState((byte) 0);
	}

	@Override
	public void addJsonValue(String name, Object value) {
		Bitmap bitmap = null;
		try {
			bitmap = ImageUtils.scaleBitmap((Bitmap) value, imageWidth);
			final ByteArrayOutputStream bytearray = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytearray);
			boolean result = FileStorage.getInstance().saveFile(
					bytearray.toByteArray(), String.valueOf(name));
			// State 2 (loaded) is set only when the file was written; a failed save leaves the row
			// idle so it can be requested again.
			setLoadState((byte) (result ? 2 : 0));
		} catch (Exception e) {
			setLoadState((byte) 0);
			bitmap = null;
		}

		if (hostView != null) {
			ImageView imageView = (ImageView) hostView.findViewWithTag(name);
			if (imageView != null && bitmap != null)
				imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void removeValue(String name, String value) {
	}

	private void setLoadState(byte state) {
		// setItems may have swapped in a shorter array since the request started, so positions
		// past its end are skipped.
		if (position < owner.loadStates.length)
			owner.loadStates[position] = state;
	}
}

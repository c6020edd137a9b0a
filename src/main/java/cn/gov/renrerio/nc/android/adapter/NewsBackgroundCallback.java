/*
 * Receives a loaded image for a news row without a large picture and saves it as PNG bytes in
 * FileStorage under the given name. If the list view is still alive, it sets the image as the
 * background of the view tagged with that name. NewsListAdapter enqueues the request with the item
 * id and tags the image with that id, so later binds read the cached file.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.gov.renrerio.nc.app.callback.JsBridge;
import cn.gov.renrerio.nc.database.FileStorage;

import java.io.ByteArrayOutputStream;

/**
 * NewsBackgroundCallback is the image load callback for news items with
 * background pictures.
 * 
 */
final class NewsBackgroundCallback implements JsBridge {

	final NewsListAdapter owner;

	NewsBackgroundCallback(NewsListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void addValue(String name, String value) {
	}

	@Override
	public void addJsonValue(String name, Object value) {
		Bitmap bitmap = (Bitmap) value;
		if (value != null) {
			if (value instanceof Bitmap) {
				final ByteArrayOutputStream bytearray = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytearray);
				FileStorage.getInstance().saveFile(bytearray.toByteArray(),
						name);
				// findViewWithTag compares tags with equals, so a row now recycled for another
				// item no longer matches and is left alone.
				View hostView = (View) this.owner.listViewRef.get();
				if (hostView != null) {
					ImageView imageView = (ImageView) hostView
							.findViewWithTag(name);
					if (imageView != null)
						imageView.setBackgroundDrawable(new BitmapDrawable(
								bitmap));
				}
			}
		}
	}

	@Override
	public void removeValue(String name, String value) {
	}
}

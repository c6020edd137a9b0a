/*
 * Receives a loaded image for a transaction row and saves it as PNG bytes in FileStorage under the
 * given name. If the list view still exists, it sets the image as the background of the view
 * tagged with that name. TransactionListAdapter enqueues the request with the listing id and tags
 * the image with the same id, so later binds read the cached file.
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
 * TransactionImageCallback is the image load callback for the transaction
 * list.
 * 
 */
final class TransactionImageCallback implements JsBridge {
	final TransactionListAdapter owner;

	TransactionImageCallback(TransactionListAdapter owner) {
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
				// The weak reference may already be cleared, in which case the file is still saved
				// but no view is updated.
				View hostView = (View) this.owner.listViewRef.get();
				if (hostView != null) {
					// Matching uses equals on the tag, so a row recycled for another listing is
					// not painted with this image.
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

/*
 * Receives a downloaded image for a view and shows it scaled to a fixed width. It then stores the
 * unscaled image as PNG in FileStorage, so later loadScaledImage calls can read it from the cache.
 * Only addJsonValue does any work.
 */
package cn.gov.renrerio.nc.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.gov.renrerio.nc.app.callback.JsBridge;
import cn.gov.renrerio.nc.database.FileStorage;

import java.io.ByteArrayOutputStream;

final class ScaledImageCallback
	implements JsBridge {

	private final int targetWidth;
	private final ImageView view;
	private final String url;
	
	ScaledImageCallback(int imageWidth, ImageView imageView, String imageUrl) {
		targetWidth = imageWidth;
		view = imageView;
		url = imageUrl;
	}

	@Override
	public final void addJsonValue(String imageUrl, Object response) {
		
		// The response must be a Bitmap. The stored url, not the imageUrl argument, is used as the
		// view tag and the storage key.
		Bitmap bitmap = (Bitmap)response;
		
		Bitmap scaledImage = ImageUtils.scaleBitmap(bitmap, targetWidth);
		
		view.setImageBitmap(scaledImage);
		view.setBackgroundDrawable(null);
		view.setTag(url);
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] bytes = stream.toByteArray();
		FileStorage fileStorage = FileStorage.getInstance();
		fileStorage.saveFile(bytes, url);
	}

	@Override
	public final void addValue(String key, String value) {
		
	}

	@Override
	public final void removeValue(String key, String value) {
		
	}
}

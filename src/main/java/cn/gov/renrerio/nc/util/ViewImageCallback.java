/*
 * Receives a downloaded image for a view and shows it scaled to the screen width minus 50. It then
 * saves the unscaled bitmap as PNG under the stored URL, which is the key loadImage reads from
 * FileStorage on its next call. The response must be a Bitmap; addValue and removeValue do
 * nothing.
 */
package cn.gov.renrerio.nc.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.app.callback.JsBridge;
import cn.gov.renrerio.nc.database.FileStorage;

import java.io.ByteArrayOutputStream;

final class ViewImageCallback
	implements JsBridge {

	private final ImageView view;
	private final String url;
	
	ViewImageCallback(ImageView imageView, String imageUrl) {
		view = imageView;
		url = imageUrl;
	}

	@Override
	public final void addJsonValue(String imageUrl, Object response) {
		
		Bitmap bitmap = (Bitmap)response;
		
		// Scale the image
		int imageWidth = NcApplication.getInstance()
			.getDataManager().getScreenWidth() - 50;
		
		Bitmap scaledImage = ImageUtils.scaleBitmap(bitmap, imageWidth);
		
		view.setImageBitmap(scaledImage);
		view.setBackgroundDrawable(null);
		view.setTag(url);
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Compressing the original bitmap rather than the scaled copy keeps the cached file at
		// full size.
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

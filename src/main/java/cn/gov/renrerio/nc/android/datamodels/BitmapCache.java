/*
 * Loads images into ImageViews, preferring a local path over a URL, and keeps decoded bitmaps in a
 * map of soft references keyed by whichever path was chosen. loadImage answers from the cache when
 * the bitmap is still alive; otherwise it clears the view and starts an ImageLoadTask with both
 * paths and the callback. putCache stores a result, and decodeSampledBitmap reads a file scaled
 * down by a power of two.
 */
package cn.gov.renrerio.nc.android.datamodels;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity {

	/**
	 * Soft references let the runtime reclaim bitmaps under memory pressure, so a key can be
	 * present while its bitmap is gone.
	 */
	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	public Handler handler = new Handler();
	public final String tag = this.getClass().getSimpleName();

	public final void loadImage(final ImageView imageView, final String localPath,
			final String url, final ImageLoadCallback imgCallback) {
		if ((TextUtils.isEmpty(localPath) && TextUtils.isEmpty(url))) {
			Log.e(tag, "no paths pass in");
			return;
		}

		// get path of image,priority path is local
		String path;
		boolean isLocalImg = true;
		// When both paths are given, the local one wins and becomes the cache key.
		if (!TextUtils.isEmpty(localPath)) {
			path = localPath;
			isLocalImg = true;
		} else {
			if (TextUtils.isEmpty(url))
				return;
			path = url;
			isLocalImg = false;
		}

		// get image from cache
		if (cache.containsKey(path)) {
			// A cleared reference returns null, and that case falls through to a fresh load.
			Bitmap img = cache.get(path).get();
			if (img != null) {
				if (imgCallback != null) {
					imgCallback.onImageLoaded(imageView, img, url);
				}
				imageView.setImageBitmap(img);
				Log.d(tag, "hit cache");
				return;
			}
		}

		// Blanks the view so it does not keep showing its previous image while the task runs.
		imageView.setImageBitmap(null);
		ImageLoadTask task = new ImageLoadTask(this, isLocalImg, localPath,
				url, path, imgCallback, imageView);
		task.start();

	}

	public final void putCache(String path, Bitmap img) {
		if (TextUtils.isEmpty(path) || img == null)
			return;
		cache.put(path, new SoftReference<Bitmap>(img));
	}

	public static Bitmap decodeSampledBitmap(String filePath) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
				new File(filePath)));
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bis, null, opts);
		bis.close();
		int scale = 0;
		int limit = 256;
		// Halves both sides until each fits within 256 pixels. For example, 1000x600 needs scale 2
		// (250x150), which gives inSampleSize 4.
		while (opts.outWidth >> scale > limit || opts.outHeight >> scale > limit)
			scale++;
		// A second stream is opened because the bounds-only pass consumed the first one.
		bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
		opts.inSampleSize = (int) Math.pow(2, scale);
		opts.inJustDecodeBounds = false;
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(bis, null, opts);
		} finally {
			bis.close();
		}
		return bitmap;
	}
	
}

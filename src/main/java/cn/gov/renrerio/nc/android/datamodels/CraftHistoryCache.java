package cn.gov.renrerio.nc.android.datamodels;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.gov.renrerio.nc.database.FileStorage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos chosen for the form being edited, kept across its screens: the bitmaps and the file
 * path (or server address) each came from run in step by index; the server addresses of the photos
 * already uploaded fill uploadedUrls from its start.
 */
public final class CraftHistoryCache {

	/** Bitmaps shown in the photo grid and the photo pager. */
	public static List bitmaps = new ArrayList();
	/** Where each photo came from: a file path, or the server address of an uploaded one. */
	public static List names = new ArrayList();
	/** Further data kept with each photo by the picture screens. */
	public static List extras = new ArrayList();
	/** The server addresses of the leading photos, which are already uploaded. */
	public static List uploadedUrls = new ArrayList();
	/** The number of photos held when the photo pager was last left. */
	public static int count;

	private CraftHistoryCache() {
	}

	/**
	 * Loads the photos whose path has no bitmap yet, each scaled down by 4, dropping a path that
	 * gives no picture, and keeps a JPEG copy of each photo not yet uploaded in the app's files,
	 * named after its file without the extension plus ".JPEG", to be uploaded from there.
	 */
	public static void refresh() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		for (int i = 0; i < names.size(); i++) {
			String path = (String) names.get(i);
			if (i >= bitmaps.size()) {
				Bitmap bitmap = BitmapFactory.decodeFile(path, options);
				if (bitmap == null) {
					names.remove(i--);
					continue;
				}
				bitmaps.add(bitmap);
			}
			String name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")) + ".JPEG";
			if (i >= uploadedUrls.size() && !FileStorage.getInstance().getFileStreamPath(name).exists()) {
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				((Bitmap) bitmaps.get(i)).compress(Bitmap.CompressFormat.JPEG, 80, output);
				FileStorage.getInstance().saveFile(output.toByteArray(), name);
			}
		}
		count = bitmaps.size();
	}

	/** Forgets every photo, as when the form is left. */
	public static void clear() {
		bitmaps.clear();
		names.clear();
		extras.clear();
		uploadedUrls.clear();
		count = 0;
	}
}

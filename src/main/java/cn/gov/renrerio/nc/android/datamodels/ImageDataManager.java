/*
 * Groups the device's images by album, using one shared instance. init asks the media store for
 * each image's file path and album name and rebuilds the album list from the results. getImageList
 * hands out that same live list.
 */
package cn.gov.renrerio.nc.android.datamodels;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 手机相册：按相册分组的图片路径，取自媒体库
 */
public class ImageDataManager {

	private static ImageDataManager instance;

	/** 每项为一个相册："name" 相册名，"images" 图片路径列表（ArrayList） */
	private final List imageList = new ArrayList();

	public static synchronized ImageDataManager getInstance() {
		if (instance == null) {
			instance = new ImageDataManager();
		}
		return instance;
	}

	/**
	 * 重新读取媒体库中的图片，按相册分组
	 */
	public void init(Context context) {
		// Clearing first keeps repeated calls from adding albums twice. When the query returns no
		// cursor, the list stays empty.
		imageList.clear();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null, null);
		if (cursor == null) {
			return;
		}
		HashMap buckets = new HashMap();
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			String name = cursor.getString(1);
			// The buckets map finds an album by its name, so each name gets one map. The albums
			// appear in the order their first image was read.
			HashMap bucket = (HashMap) buckets.get(name);
			if (bucket == null) {
				bucket = new HashMap();
				bucket.put("name", name);
				bucket.put("images", new ArrayList());
				buckets.put(name, bucket);
				imageList.add(bucket);
			}
			((ArrayList) bucket.get("images")).add(path);
		}
		cursor.close();
	}

	/**
	 * This is the same list that init clears and refills, so holders see the next init's result.
	 */
	public List getImageList() {
		return imageList;
	}
}

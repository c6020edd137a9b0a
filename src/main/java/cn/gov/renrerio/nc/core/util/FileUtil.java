package cn.gov.renrerio.nc.core.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * File and date helpers of the purchase form: where its photos go, the file behind a picked
 * picture, and the order of two dates.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/** The camera folder of the shared storage, where the form's photos are written. */
	public static String getImageDirPath() {
		return Environment.getExternalStorageDirectory() + "/DCIM/Camera";
	}

	/**
	 * The file path behind a content address of the media store, or null when it names none.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * Compares two "yyyy-MM-dd" dates: 1 when the second lies after the first, 0 when they are the
	 * same day, -1 when the second lies before the first.
	 */
	public static int compareDates(String first, String second) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date start = format.parse(first);
		Date end = format.parse(second);
		return Integer.signum(end.compareTo(start));
	}
}

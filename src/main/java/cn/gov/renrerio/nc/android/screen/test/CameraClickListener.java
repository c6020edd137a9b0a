/*
 * Starts the system camera when clicked, asking it to write the picture to a timestamped JPEG
 * under the activity's image directory. The full path goes into the activity's photoPath first,
 * because onActivityResult reads the photo back from that same file.
 */
package cn.gov.renrerio.nc.android.screen.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

final class CameraClickListener implements View.OnClickListener {
	final TestActivity activity;

	CameraClickListener(TestActivity testActivity) {
		activity = testActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent( "android.media.action.IMAGE_CAPTURE");
		CharSequence str = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))+".jpg";
		activity.photoPath = activity.imageDir+str;
		Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.photoPath)));
		activity.startActivityForResult(intent, 1);
	}
}

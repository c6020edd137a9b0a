/*
 * Handles the photo-source choice on the personal-authentication screen. Item 0 takes a photo only
 * when external storage is mounted, otherwise a toast reports the missing SD card. Item 1 picks an
 * existing image, and other indexes do nothing.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;
import android.os.Environment;

/**
 * 选择图片
 */
final class PhotoChoiceDialogListener implements DialogInterface.OnClickListener {
	/** 包围类 */
	final U_AuthenticatePersonalActivity activity;

	PhotoChoiceDialogListener(final U_AuthenticatePersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		switch (which) {
		case 0:
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				activity.takePhoto();
			} else {
				U_AuthenticatePersonalActivity.showShortToast(activity, "没有SD卡");
			}
			break;
		case 1:
			activity.pickImage();
			break;
		default:
			break;
		}
	}
}

/*
 * Handles the photo-source choice for the edit screen. Item 0 takes a photo only when external
 * storage is mounted, item 1 picks an existing image, and other indexes do nothing.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;
import android.os.Environment;

/**
 * 选择图片
 */
final class EditPhotoChoiceDialogListener implements
		DialogInterface.OnClickListener {
	/** 包围类 */
	final U_EditActivity activity;

	/** 模式 */
	private final int mode;

	EditPhotoChoiceDialogListener(final U_EditActivity activity, final int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		switch (which) {
		case 0:
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// mode 1 maps to 1006 for the camera and 1007 for the gallery. Any other mode, for
				// example 2, maps to 1008 and 1009.
				activity.takePhoto(mode == 1 ? 1006 : 1008);
			} else {
				U_EditActivity.showShortToast(activity, "没有SD卡");
			}
			break;
		case 1:
			activity.pickPhoto(mode == 1 ? 1007 : 1009);
			break;
		default:
			break;
		}
	}

}

/*
 * Handles a tap on the proof image of the edit screen. It requires a chosen user type, then either
 * opens the image-removal screen for an existing image or asks where to get a new one.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.util.ImageUtils;

/**
 * 选择图片
 */
final class ImageSelectListener implements View.OnClickListener {
	/** 包围类 */
	final U_EditActivity activity;

	private ImageSelectListener(final U_EditActivity activity) {
		this.activity = activity;
	}

	ImageSelectListener(final U_EditActivity activity, final byte unused) {
		this(activity);
	}

	@Override
	public final void onClick(final View v) {
		// The type view's tag serves as the marker that a user type was chosen. With no tag, only
		// a toast appears.
		if (activity.typeText.getTag() == null) {
			U_EditActivity.showShortToast(activity, "请选择用户类型!");
		} else {

			if (activity.paperworkPhoto != null) {
				Intent intent = new Intent(activity.activity,
						U_DelImage.class);
				intent.putExtra("image_key",
						ImageUtils.bitmapToPngBytes(activity.paperworkPhoto));
				activity.startActivityForResult(intent, 1010);
			} else {
				if (activity.proveBookUrl != null
						&& (activity.proveBookUrl.indexOf("http://") != -1)) {
					Intent intent = new Intent(activity.activity,
							U_DelImage.class);
					intent.putExtra("image_path", activity.proveBookUrl);
					activity.startActivityForResult(intent, 1010);
				} else {
					U_EditActivity.showPhotoSourceDialog(activity, 1);
				}
			}
		}
	}
}

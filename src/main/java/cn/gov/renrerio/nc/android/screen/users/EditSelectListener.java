/*
 * Opens the edit activity's photo-source dialog with mode 2, whereas ImageSelectListener opens it
 * with mode 1.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

/**
 * 跳转至图片选择界面
 */
final class EditSelectListener implements View.OnClickListener {
	/** 包围类 */
	final U_EditActivity activity;

	EditSelectListener(final U_EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		U_EditActivity.showPhotoSourceDialog(activity, 2);
	}
}

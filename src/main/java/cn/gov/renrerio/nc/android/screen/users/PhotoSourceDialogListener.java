/*
 * Acts on the photo source dialog, which it always closes first. Item 0 takes a photo when
 * external storage is mounted and otherwise shows a short no-SD-card toast. Item 1 picks from the
 * gallery, and any other position only closes the dialog.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;
import android.os.Environment;

//照片来源选择监听器
final class PhotoSourceDialogListener implements DialogInterface.OnClickListener {

	final U_EditSupplyDemandActivity activity;

	PhotoSourceDialogListener(U_EditSupplyDemandActivity await) {
		activity = await;
	}

	@Override
	public final void onClick(DialogInterface dialog, int position) {
		dialog.dismiss();
		switch (position) {
		case 0:// 拍照
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				activity.takePhoto();
			} else {
				U_EditSupplyDemandActivity.showShortToast(activity,"没有SD卡");//无SD卡，给予提示
			}
			break;
		case 1:// 从图库选择
			activity.pickPhoto();
			break;
		}
	}

}

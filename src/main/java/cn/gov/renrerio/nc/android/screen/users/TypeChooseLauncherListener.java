/*
 * Opens the user-type chooser. Its RESULT_OK intent carrying u_type_name and u_type_code returns
 * to the edit activity under request code 1000.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

/**
 * 跳转至用户类型选择界面
 */
final class TypeChooseLauncherListener implements View.OnClickListener {
	/** 包围类 */
	final U_EditActivity activity;

	TypeChooseLauncherListener(final U_EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(activity.activity, U_TypeChooseActivity.class);
		activity.startActivityForResult(intent, 1000);
	}
}

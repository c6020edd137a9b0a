/*
 * Opens the shared craft picker with the "precision" flag set to true. Its choice returns to the
 * edit activity under request code 1002, next to the province picker's 1001.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.publics.CraftActivity;

/**
 * 跳转至工艺界面
 */
final class CraftLauncherListener implements View.OnClickListener {
	/** 包围类 */
	final U_EditActivity activity;

	CraftLauncherListener(final U_EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(activity.activity,
				CraftActivity.class);
		intent.putExtra("precision", true);
		activity.startActivityForResult(intent, 1002);
	}
}

/*
 * Opens the shared province picker with the "precision" flag set to true. The selection returns to
 * the edit activity under request code 1001, next to the craft picker's 1002.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;

/**
 * 跳转至省份界面
 *
 */
final class ProvinceLauncherListener implements View.OnClickListener {
	/**
	 * 包围类
	 */
	final U_EditActivity activity;

	ProvinceLauncherListener(final U_EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(activity.activity, ProvinceActivity.class);
		intent.putExtra("precision", true);
		activity.startActivityForResult(intent, 1001);
	}
}

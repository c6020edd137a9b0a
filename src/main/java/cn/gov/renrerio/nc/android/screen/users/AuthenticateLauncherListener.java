/*
 * Opens one of two authentication screens for the enclosing edit activity, chosen by the first
 * character of its type code, and passes along the values already held there as extras. The result
 * comes back to the edit activity through startActivityForResult, with request code 1011 for the
 * merchant screen and 1012 for the personal one.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

/**
 * 跳转至认证界面
 */
final class AuthenticateLauncherListener implements View.OnClickListener {
	/** 包围类 */
	final U_EditActivity activity;

	AuthenticateLauncherListener(final U_EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent();
		// indexOf(...) == 0 means the code starts with that character. For example, "5..." or
		// "1..." opens the merchant screen, while "3..." opens the personal one. A null typeCode
		// throws here.
		if (activity.typeCode.indexOf("5") == 0 || activity.typeCode.indexOf("1") == 0) {
			intent.setClass(activity.activity,
					U_AuthenticateMerchantActivity.class);
			intent.putExtra("ethnic", activity.ethnic);
			intent.putExtra("qy_card", activity.qyCard);
			intent.putExtra("prove_man", activity.proveMan);
			intent.putExtra("prove_man_sex", activity.proveManSex);
			intent.putExtra("prove_man_id", activity.proveManId);
			if (activity.paperworkPhoto != null) {
				intent.putExtra("image_key", U_EditActivity.cameraDir + "/"
						+ 1007 + ".jpg");
			} else {
				if (activity.proveBookUrl != null
						&& (activity.proveBookUrl.indexOf("http://") != -1)) {
					intent.putExtra("image_path", activity.proveBookUrl);
				}
			}
			activity.startActivityForResult(intent, 1011);
		} else {
			intent.setClass(activity.activity,
					U_AuthenticatePersonalActivity.class);
			intent.putExtra("ethnic", activity.ethnic);
			intent.putExtra("id_card", activity.idCard);
			intent.putExtra("zm_person", activity.zmPerson);
			intent.putExtra("zm_tel", activity.zmTel);
			if (activity.paperworkPhoto != null) {
				intent.putExtra("image_key", U_EditActivity.cameraDir + "/"
						+ 1007 + ".jpg");
			} else {
				if (activity.proveBookUrl != null
						&& (activity.proveBookUrl.indexOf("http://") != -1)) {
					intent.putExtra("image_path", activity.proveBookUrl);
				}
			}
			activity.startActivityForResult(intent, 1012);
		}
	}
}

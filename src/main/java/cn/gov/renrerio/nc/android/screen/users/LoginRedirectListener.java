/*
 * Dialog button that closes the supply-demand screen's managed dialog 0 and opens the login
 * screen. The login result returns to the supply-demand activity under request code 0.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 跳转至登录
 */
final class LoginRedirectListener implements DialogInterface.OnClickListener {
	/** 包围类 */
	final U_SupplyDemandActivity activity;

	LoginRedirectListener(final U_SupplyDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.dismissDialog(0);
		Intent intent = new Intent(activity.activity, U_LoginActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}

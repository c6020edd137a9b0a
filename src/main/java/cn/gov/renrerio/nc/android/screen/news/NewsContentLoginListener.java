/*
 * A dialog button handler that first dismisses dialog 0 and then opens the login screen for a
 * result with request code 0. The activity's activity field is the Intent's context.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.content.DialogInterface;
import android.content.Intent;

import cn.gov.renrerio.nc.android.screen.users.U_LoginActivity;

final class NewsContentLoginListener implements DialogInterface.OnClickListener {
	NewsContentLoginListener(NewsContentActivity paramNewsContentActivity) {
		super();
		this.activity = paramNewsContentActivity;
	}

	final NewsContentActivity activity;
	public final void onClick(DialogInterface dialog, int id) {
		activity.dismissDialog(0);
		activity.startActivityForResult(new Intent(activity.activity, U_LoginActivity.class), 0);
	}
}

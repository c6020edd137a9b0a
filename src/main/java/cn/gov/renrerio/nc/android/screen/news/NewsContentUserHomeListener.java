/*
 * On click, calls the application's finishAllExcept with the home activity class and then starts
 * the user home activity. The activity's activity field is the Intent's context.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;
import cn.gov.renrerio.nc.android.screen.users.U_HomeActivity;

final class NewsContentUserHomeListener implements View.OnClickListener {
	NewsContentUserHomeListener(NewsContentActivity paramNewsContentActivity) {
		super();
		this.activity = paramNewsContentActivity;
	}

	final NewsContentActivity activity;
	public final void onClick(View v) {
		NcApplication.getInstance().finishAllExcept(HomeActivity.class);
		activity.startActivity(new Intent(activity.activity, U_HomeActivity.class));
	}
}

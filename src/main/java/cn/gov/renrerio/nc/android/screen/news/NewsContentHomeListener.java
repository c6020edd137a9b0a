/*
 * On click, calls the application's finishAllExcept with the home activity class. The stored
 * activity reference is never read by the click.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;

final class NewsContentHomeListener implements View.OnClickListener {

	final NewsContentActivity activity;
	NewsContentHomeListener(NewsContentActivity arg1) {
		super();
		this.activity = arg1;
	}

	public final void onClick(View v) {
		NcApplication.getInstance().finishAllExcept(HomeActivity.class);
	}
}

/*
 * Opens the condition details screen from the list screen's title bar. It is started without a
 * request code, so no result comes back here.
 */
package cn.gov.renrerio.nc.android.screen.customize;

import android.content.Intent;
import android.view.View;

final class TitleRightListener implements View.OnClickListener {

	final Customize_List_Activity activity;

	TitleRightListener(Customize_List_Activity activity) {
		this.activity = activity;
	}

	/**
	 * 打开定制条件管理页面
	 */
	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, Customize_Details_Activity.class));
	}
}

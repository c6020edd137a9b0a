/*
 * Opens the type chooser for the origin field under request code 1003, which sets it apart from
 * the main-type pick that opens the same screen under 1001.
 */
package cn.gov.renrerio.nc.android.screen.customize;

import android.content.Intent;
import android.view.View;

final class OriginClickListener implements View.OnClickListener {

	final Customize_Edit_Activity activity;

	OriginClickListener(Customize_Edit_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivityForResult(new Intent(activity, Type_Choose_Activity.class), 1003);
	}
}

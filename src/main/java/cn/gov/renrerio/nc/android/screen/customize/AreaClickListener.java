/*
 * Opens the province picker from the condition editor under request code 1002, which sets it apart
 * from the editor's other pickers (1000, 1001, 1003).
 */
package cn.gov.renrerio.nc.android.screen.customize;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;

final class AreaClickListener implements View.OnClickListener {

	final Customize_Edit_Activity activity;

	AreaClickListener(Customize_Edit_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivityForResult(new Intent(activity, ProvinceActivity.class), 1002);
	}
}

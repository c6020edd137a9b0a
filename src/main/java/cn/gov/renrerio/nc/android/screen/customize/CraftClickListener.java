/*
 * Opens the craft picker from the condition editor under request code 1000, the code that marks a
 * craft pick among the editor's four pickers (1000 to 1003).
 */
package cn.gov.renrerio.nc.android.screen.customize;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.publics.CraftActivity;

final class CraftClickListener implements View.OnClickListener {

	final Customize_Edit_Activity activity;

	CraftClickListener(Customize_Edit_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivityForResult(new Intent(activity, CraftActivity.class), 1000);
	}
}

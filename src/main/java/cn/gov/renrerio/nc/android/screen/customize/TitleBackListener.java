/*
 * Closes the customized-listing screen from its title bar's back button.
 */
package cn.gov.renrerio.nc.android.screen.customize;

import android.view.View;

final class TitleBackListener implements View.OnClickListener {

	final Customize_List_Activity activity;

	TitleBackListener(Customize_List_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}

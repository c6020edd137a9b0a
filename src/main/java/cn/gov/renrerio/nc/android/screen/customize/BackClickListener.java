/*
 * Closes the condition editor when its back control is tapped, without sending anything to be
 * saved.
 */
package cn.gov.renrerio.nc.android.screen.customize;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final Customize_Edit_Activity activity;

	BackClickListener(Customize_Edit_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}

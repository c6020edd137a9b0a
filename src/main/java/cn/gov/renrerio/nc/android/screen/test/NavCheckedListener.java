/*
 * Serves as the check-change listener TestActivity sets on its navigation RadioGroup; changes
 * reach it and nothing follows.
 */
package cn.gov.renrerio.nc.android.screen.test;

import android.widget.RadioGroup;

final class NavCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final TestActivity activity;

	NavCheckedListener(TestActivity testActivity) {
		activity = testActivity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkId) {}
}

/*
 * Records which contact the supply lists.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.widget.RadioGroup;

import cn.gov.renrerio.nc.android.R;

/**
 * The contact of the supply: "1" the first contact, "2" the second.
 */
final class LinkManCheckListener implements RadioGroup.OnCheckedChangeListener {
	final EditSupplyActivity activity;

	LinkManCheckListener(EditSupplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than link_man2 gives "1". That includes -1, which RadioGroup passes when
		// its check is cleared.
		activity.linkManChoice = checkedId == R.id.link_man2 ? "2" : "1";
	}
}

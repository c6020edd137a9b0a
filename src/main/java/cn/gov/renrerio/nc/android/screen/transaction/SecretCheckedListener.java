/*
 * Records the contact's visibility for the purchase as a code string.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.widget.RadioGroup;

import cn.gov.renrerio.nc.android.R;

/**
 * Who may see the contact: "0" everyone, "1" those who submit an offer, "2" nobody.
 */
final class SecretCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final EditDemandActivity activity;

	SecretCheckedListener(EditDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.tijiaoOpen) {
			activity.secretType = "1";
		} else if (checkedId == R.id.neverVisible) {
			activity.secretType = "2";
		} else {
			// Every other id gives "0", including -1 when the check is cleared.
			activity.secretType = "0";
		}
	}
}

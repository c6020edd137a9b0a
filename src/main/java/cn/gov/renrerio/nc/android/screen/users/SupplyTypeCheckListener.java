/*
 * Keeps the edit screen's infoType in step with the sell/buy radio group: the sell button sets
 * "1", the buy button sets "2", and any other id leaves it unchanged.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.widget.RadioGroup;

//单选买卖切换监听器
final class SupplyTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

	final U_EditSupplyDemandActivity activity;

	SupplyTypeCheckListener(U_EditSupplyDemandActivity await2) {
		activity = await2;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == activity.radioSell.getId()) {
			activity.infoType = "1";
		} else if (checkedId == activity.radioBuy.getId()) {
			activity.infoType = "2";
		}
	}

}

package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

//提交供应有效期
final class SupplyDateSubmitListener implements View.OnClickListener {

	final U_ModifySupplyOverDateActivity activity;

	SupplyDateSubmitListener(U_ModifySupplyOverDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Sent as an update of the entry ("713" with its id): only the fields given here are
		// sent, the others are left out and keep their stored values.
		activity.showDialog(100);
		activity.dataManager.publishOffer(activity.cgId, null, null, null, null, null,
				activity.supplyDemandIds[activity.supplyDateSpinner.getSelectedItemPosition()],
				null, null, null, null, null);
	}

}

package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

//提交供应价格
final class SupplyPriceSubmitListener implements View.OnClickListener {

	final U_ModifySupplyPriceActivity activity;

	SupplyPriceSubmitListener(U_ModifySupplyPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Sent as an update of the entry ("713" with its id): only the fields given here are
		// sent, the others are left out and keep their stored values.
		activity.showDialog(100);
		activity.dataManager.publishOffer(activity.compbuyId, null, null, null, null,
				activity.minPriceEdit.getText().toString() + "-" + activity.maxPriceEdit.getText().toString()
						+ "元/" + activity.unit,
				null, null, null, null, null, null);
	}

}

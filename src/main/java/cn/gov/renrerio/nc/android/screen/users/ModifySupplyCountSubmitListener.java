package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

//提交供应量
final class ModifySupplyCountSubmitListener implements View.OnClickListener {

	final U_ModifySupplyCountActivity activity;

	ModifySupplyCountSubmitListener(U_ModifySupplyCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Sent as an update of the entry ("713" with its id): only the fields given here are
		// sent, the others are left out and keep their stored values.
		activity.showDialog(100);
		activity.dataManager.publishOffer(activity.compbuyId, null, null, null,
				activity.countInput.getText().toString() + activity.unitView.getText().toString(),
				null, null, null, null, null, null, null);
	}

}

/*
 * Opens U_EditSupplyDemandActivity with supply_demand_state 0, but only when both checks pass.
 * Without a user code it shows dialog 0, and without a user name it shows dialog 1.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;

final class EditSupplyDemandClickListener implements View.OnClickListener {
	final U_HomeActivity activity;

	EditSupplyDemandClickListener(U_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The code check runs first, so a user who lacks both sees only dialog 0.
		if (!NcApplication.getInstance().getSettings().checkUserCode()) {
			activity.showDialog(0);
		} else if(!NcApplication.getInstance().getSettings().checkUserName()){
			activity.showDialog(1);
		} else{
			Intent in=new Intent(activity.activity, U_EditSupplyDemandActivity.class);
			in.putExtra("supply_demand_state", 0);
			activity.startActivity(in);
		}
	}
}

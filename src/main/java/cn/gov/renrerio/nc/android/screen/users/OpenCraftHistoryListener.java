/*
 * On click, starts the craft history screen from the supply and demand edit screen with
 * startActivityForResult, so its result comes back to that screen under request code 1002.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.publics.CraftHistoryActivity;

//显示历史工艺种类选择
final class OpenCraftHistoryListener implements View.OnClickListener {

	final U_EditSupplyDemandActivity activity;

	OpenCraftHistoryListener(U_EditSupplyDemandActivity await) {
		activity = await;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.activity, CraftHistoryActivity.class);
		activity.startActivityForResult(intent, 1002);// 打开历史种类列表
	}

}

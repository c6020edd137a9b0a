/*
 * Hands the tap to the editor's static showPhotoSourceDialog, passing the editor itself; the
 * listener keeps no state of its own.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

//选择产品图片监听器
final class ReloadClickListener implements View.OnClickListener {

	final U_EditSupplyDemandActivity activity;

	ReloadClickListener(U_EditSupplyDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		U_EditSupplyDemandActivity.showPhotoSourceDialog(activity);
	}

}

/*
 * Publishes a supply or demand offer. After checkInput accepts the form, collectInput runs on the
 * edit screen, dialog 100 is shown, and dataManager.publishOffer is passed the screen's collected
 * fields. If checkInput rejects the form, nothing is sent.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

//提交点击事件监听器
final class SubmitSupplyDemandListener implements View.OnClickListener {

	final U_EditSupplyDemandActivity activity;

	SubmitSupplyDemandListener(U_EditSupplyDemandActivity await2) {
		activity = await2;
	}

	@Override
	public final void onClick(View view) {
		if (U_EditSupplyDemandActivity.checkInput(activity)) {
			U_EditSupplyDemandActivity.collectInput(activity);
			//$C显示进度条
			activity.showDialog(100);
			activity.dataManager.publishOffer(activity.cmpbuyId, activity.craftIndex, activity.infoType, activity.title,
					activity.quantity, activity.price, activity.validity, activity.content, activity.picCode,
					activity.productArea, activity.trademark, activity.productSpec);
		}
	}

}

/*
 * Click handler for the transaction home screen's province picker. It opens ProvinceActivity with
 * startActivityForResult under request code 0, so the chosen province comes back to
 * TransactionHomeActivity's onActivityResult.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;

/**
 * 交易行首页，选择省份界面监听器
 */
final class ProvinceSelectClickListener implements View.OnClickListener {
    
	final TransactionHomeActivity activity;

	ProvinceSelectClickListener(TransactionHomeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.activity, ProvinceActivity.class);
		activity.startActivityForResult(intent, 0);	
	}
}

/*
 * Item handler for the transaction popup list. The tapped position indexes typeCodes to set
 * areaKey, so list rows must line up with typeCodes, and areaKey is already set when onRefresh
 * runs. The popup is then hidden and tabFourth reset.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.R;

final class TransactionTabItemClickListener implements AdapterView.OnItemClickListener {
	
    final TransactionHomeActivity activity;

    TransactionTabItemClickListener(TransactionHomeActivity activity){
    	this.activity = activity;
    }
    
	@SuppressWarnings("rawtypes")
	@Override
	public final void onItemClick(AdapterView view, View item, int index, long id) {
		activity.areaKey = activity.typeCodes[index];
		activity.onRefresh();
		activity.hidePopup();
		activity.tabFourth.setBackgroundResource(R.drawable.transaction_tab_default);
	}
	
}

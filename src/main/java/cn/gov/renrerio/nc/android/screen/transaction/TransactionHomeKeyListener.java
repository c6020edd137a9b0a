/*
 * Key handler for the transaction home screen that treats back as closing the popup. It hides the
 * popup, resets tabFourth to its default background and consumes the key; every other key returns
 * false and passes on.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.KeyEvent;
import android.view.View;

import cn.gov.renrerio.nc.android.R;

final class TransactionHomeKeyListener implements View.OnKeyListener {
    		
    final TransactionHomeActivity activity;

    TransactionHomeKeyListener(TransactionHomeActivity activity){
    	this.activity = activity;
    }
	
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		
		boolean ret = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			activity.hidePopup();
			activity.tabFourth.setBackgroundResource(R.drawable.transaction_tab_default);
			ret = true;
		}
		return ret;
	}
}

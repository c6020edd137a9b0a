/*
 * Click handler that calls finish on the TransactionHomeActivity it was built with, whatever view
 * it is attached to.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	
    final TransactionHomeActivity activity;

    FinishClickListener(TransactionHomeActivity activity){
    	this.activity = activity;
    }

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}

/*
 * Closes the owning AbstractActivity when the view is clicked, so the screen below it in the back
 * stack shows again.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.View;

final class AbstractActivityBackClickListener implements View.OnClickListener {

	final AbstractActivity activity;
	
	AbstractActivityBackClickListener(AbstractActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}

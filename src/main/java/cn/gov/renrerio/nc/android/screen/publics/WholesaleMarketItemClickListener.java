/*
 * Returns the tapped wholesale market to the caller. The row's tag must be an EudItem, whose id
 * and display name go into the activity's shared intent before RESULT_OK and finish.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.model.EudItem;

/**
 * Return the selected market and finish activity
 */
final class WholesaleMarketItemClickListener implements AdapterView.OnItemClickListener {

	final WholesaleMarketActivity activity;
	
	WholesaleMarketItemClickListener(WholesaleMarketActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EudItem item = (EudItem) view.getTag();
		activity.intent.putExtra("eud_id", item.getId());
		// The alias is used unless it is empty, so an item with alias "" reports its plain name.
		activity.intent.putExtra("eud_name", (item.getAliasName().equals("")) ? item.getName() : item.getAliasName());
		activity.setResult(Activity.RESULT_OK, activity.intent);
		activity.finish();
	}

}

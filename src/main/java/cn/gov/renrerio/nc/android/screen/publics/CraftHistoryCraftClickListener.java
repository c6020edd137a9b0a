/*
 * Handles a tap on a craft row in CraftHistoryActivity. The row's tag must be a CraftItem, whose
 * index and name are written into the activity's shared intent after it is retargeted at
 * CraftActivity.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.app.Activity;
import android.view.View;

import cn.gov.renrerio.nc.android.model.CraftItem;

/**
 * Set result and finish, or open the next category level
 */
final class CraftHistoryCraftClickListener implements View.OnClickListener {

	final CraftHistoryActivity activity;
	
	CraftHistoryCraftClickListener(CraftHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		CraftItem item = (CraftItem) view.getTag();
		
		activity.intent.setClass(activity.activity, CraftActivity.class);
		activity.intent.putExtra("craft_index", item.getIndex());
		activity.intent.putExtra("craft_name", item.getName());
		
		// A leaf item ends the selection here and hands the intent back as the result. An item
		// with children opens CraftActivity with request code 0 so a deeper level can be picked.
		if (CraftHistoryActivity.hasNoChildren(item.getIndex())) {
			activity.setResult(Activity.RESULT_OK, activity.intent);
			activity.finish();
		} else {
			activity.startActivityForResult(activity.intent, 0);
		}
	}

}

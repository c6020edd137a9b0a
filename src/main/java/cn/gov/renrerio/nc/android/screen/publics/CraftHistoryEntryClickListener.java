/*
 * Handles a tap on a history entry in CraftHistoryActivity. The view's tag must be a
 * CraftHistoryItem, whose index and name fill the activity's shared intent before it either
 * returns or opens the next level.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.app.Activity;
import android.view.View;

import cn.gov.renrerio.nc.android.model.CraftHistoryItem;

/**
 * Set result and finish, or open the next category level
 */
final class CraftHistoryEntryClickListener implements View.OnClickListener {

	final CraftHistoryActivity activity;
	
	CraftHistoryEntryClickListener(CraftHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		CraftHistoryItem item = (CraftHistoryItem) view.getTag();
		
		// Retargeting on every tap makes the reused intent open CraftActivity, whatever it carried
		// before.
		activity.intent.setClass(activity.activity, CraftActivity.class);
		activity.intent.putExtra("craft_index", item.getIndex());
		activity.intent.putExtra("craft_name", item.getName());
		
		// Leaf entries become the result and close the screen; others start CraftActivity with
		// request code 0.
		if (CraftHistoryActivity.hasNoChildren(item.getIndex())) {
			activity.setResult(Activity.RESULT_OK, activity.intent);
			activity.finish();
		} else {
			activity.startActivityForResult(activity.intent, 0);
		}
	}

}

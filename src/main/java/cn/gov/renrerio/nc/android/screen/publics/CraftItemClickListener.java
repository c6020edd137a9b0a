/*
 * List item handler for CraftActivity. It copies the tapped row's CraftItem index and name into
 * the activity's shared intent. A leaf item returns that intent as the result, while an item with
 * children opens it with request code 0.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.model.CraftItem;

/**
 * Jump to next level category intent or set result&finish
 */
final class CraftItemClickListener implements AdapterView.OnItemClickListener {

	final CraftActivity activity;
	
	CraftItemClickListener(CraftActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CraftItem item = (CraftItem) view.getTag();
		
		// No target class is set here, so the intent opens whatever component it already names.
		activity.intent.putExtra("craft_index", item.getIndex());
		activity.intent.putExtra("craft_name", item.getName());
		
		if (CraftActivity.hasNoChildren(item.getIndex())) {
			activity.setResult(Activity.RESULT_OK, activity.intent);
			activity.finish();
		} else {
			activity.startActivityForResult(activity.intent, 0);
		}
	}

}

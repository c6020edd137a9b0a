/*
 * Handles a tap in the variety list by putting the tapped Craft's index and name on the activity's
 * received intent. A variety without children ends the selection with RESULT_OK. Otherwise the
 * same intent is started for result, so a nested list shows that variety's children.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.model.Craft;

final class VarietiesItemClickListener implements AdapterView.OnItemClickListener {
	final VarietiesListActivity activity;
	
	VarietiesItemClickListener(VarietiesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Craft item = (Craft) view.getTag();
		activity.intent.putExtra("craft_index", item.getIndex());
		activity.intent.putExtra("craft_name", item.getName());
		if(VarietiesListActivity.isLeaf(item.getIndex())) {
			activity.setResult(Activity.RESULT_OK, activity.intent);
			activity.finish();
		} else {
			activity.startActivityForResult(activity.intent, 0);
		}
	}

}

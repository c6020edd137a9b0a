/*
 * Handles a tap in the province list. It reads the tapped Province from the row view's tag and
 * copies its indexes and name into the activity's received intent. It then either returns that
 * intent to the caller or starts it again for result to open a deeper level.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.model.Province;

final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	final ProvinceActivity activity;
	
	ProvinceItemClickListener(ProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Province item = (Province) view.getTag();
		activity.intent.putExtra("pro_index", item.getProvinceIndex());
		activity.intent.putExtra("index", item.getIndex());
		// An entry whose province index is "-1" reports the activity's defaultName instead of its
		// own name.
		activity.intent.putExtra("name", item.getProvinceIndex().equals("-1") ? activity.defaultName : item.getName());
		// "-1" entries and entries without children end the selection with RESULT_OK. Any other
		// entry relaunches the same intent, now carrying the chosen index.
		if(item.getProvinceIndex().equals("-1") || ProvinceActivity.hasNoChildren(item.getIndex())) {
			activity.setResult(Activity.RESULT_OK, activity.intent);
			activity.finish();
		} else {
			activity.startActivityForResult(activity.intent, 0);
		}
	}

}

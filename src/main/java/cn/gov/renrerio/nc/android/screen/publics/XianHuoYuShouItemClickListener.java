/*
 * Starts the supply form from a tapped row of the spot or pre-sale list. The row's data comes from
 * the view's tag, a Hashtable that holds "id" and "title". These go out with the craft name and
 * index this listener was built with.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.screen.transaction.EditSupplyActivity;

import java.util.Hashtable;

/**
 * A row of XianHuoYuShouActivity: opens the supply form for the craft with the chosen kind,
 * "1" 现货 or "2" 预售.
 */
final class XianHuoYuShouItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Context for the Intent and the activity that starts it.
	 */
	final XianHuoYuShouActivity activity;
	private final String craftName;
	private final String craftIndex;

	XianHuoYuShouItemClickListener(XianHuoYuShouActivity activity, String craftName, String craftIndex) {
		this.activity = activity;
		this.craftName = craftName;
		this.craftIndex = craftIndex;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Hashtable item = (Hashtable) view.getTag();
		Intent intent = new Intent(activity, EditSupplyActivity.class);
		intent.putExtra("craft_name", craftName);
		intent.putExtra("craft_index", craftIndex);
		// Hashtable.get gives null for a missing key, so a row without "id" or "title" sends a
		// null extra.
		intent.putExtra("supply_child_type_code", (String) item.get("id"));
		intent.putExtra("supply_child_type_name", (String) item.get("title"));
		activity.startActivity(intent);
	}
}

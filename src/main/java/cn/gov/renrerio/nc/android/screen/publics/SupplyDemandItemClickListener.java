package cn.gov.renrerio.nc.android.screen.publics;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.screen.transaction.EditDemandActivity;

import java.util.Hashtable;

/**
 * A row of SupplyDemand_Activity: "1" (供应) goes on to the spot / pre-sale choice, "2" (采购) to
 * the purchase form, both for the craft the screen was given.
 */
final class SupplyDemandItemClickListener implements AdapterView.OnItemClickListener {
	final SupplyDemand_Activity activity;
	private final String craftName;
	private final String craftIndex;

	SupplyDemandItemClickListener(SupplyDemand_Activity activity, String craftName, String craftIndex) {
		this.activity = activity;
		this.craftName = craftName;
		this.craftIndex = craftIndex;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String itemId = (String) ((Hashtable) view.getTag()).get("id");
		Intent intent;
		if (itemId.equals("1")) {
			intent = new Intent(activity, XianHuoYuShouActivity.class);
			intent.putExtra("craft_name", craftName);
			intent.putExtra("craft_index", craftIndex);
		} else {
			intent = new Intent(activity, EditDemandActivity.class);
			intent.putExtra("craftindex", craftIndex);
			intent.putExtra("craftname", craftName);
		}
		activity.startActivity(intent);
	}
}

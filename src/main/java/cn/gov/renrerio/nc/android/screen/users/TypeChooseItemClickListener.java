/*
 * Handles a tap in the first list of the user-type chooser. Each row's tag is a Hashtable with
 * "id" and "title": an empty id marks a group that fills the second list, while a non-empty id is
 * a final choice returned at once.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.Hashtable;

/**
 * 选择第一项
 */
final class TypeChooseItemClickListener implements AdapterView.OnItemClickListener {
	/** 包围类 */
	final U_TypeChooseActivity activity;

	TypeChooseItemClickListener(final U_TypeChooseActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onItemClick(final AdapterView<?> adapterView,
			final View view, final int position, final long id) {
		Hashtable<String, String> infoHash = (Hashtable<String, String>) view
				.getTag();
		String typeCode = infoHash.get("id");
		if (typeCode.equals("")) {
			// secondItems is indexed by the first list's position, so the two must stay aligned.
			// The first adapter then highlights the tapped row.
			activity.secondAdapter.setItems(activity.secondItems[position]);
			activity.secondAdapter.notifyDataSetChanged();
			activity.firstAdapter.setSelectedPosition(position);
			activity.firstAdapter.notifyDataSetChanged();
		} else {
			String typeName = infoHash.get("title");
			// Reuses the activity's intent to return the name and code with RESULT_OK, under the
			// same keys that TypeSelectItemClickListener uses.
			activity.intent.putExtra("u_type_name", typeName);
			activity.intent.putExtra("u_type_code", typeCode);
			activity.setResult(Activity.RESULT_OK, activity.intent);
			activity.finish();
		}
	}
}

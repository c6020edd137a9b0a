/*
 * Handles a tap in the second list of the user-type chooser. Any row there counts as a final
 * choice, with no empty-id check as in the first list, so its title and id go back through the
 * activity's intent with RESULT_OK and the chooser closes.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.Hashtable;

/**
 * 选择第二项
 */
final class TypeSelectItemClickListener implements AdapterView.OnItemClickListener {
	/** 包围类 */
	final U_TypeChooseActivity activity;

	TypeSelectItemClickListener(final U_TypeChooseActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onItemClick(final AdapterView<?> adapterView,
			final View view, final int position, final long id) {
		Hashtable<String, String> infoHash = (Hashtable<String, String>) view
				.getTag();
		String typeName = infoHash.get("title");
		String typeCode = infoHash.get("id");
		activity.intent.putExtra("u_type_name", typeName);
		activity.intent.putExtra("u_type_code", typeCode);
		activity.setResult(Activity.RESULT_OK, activity.intent);
		activity.finish();
	}
}

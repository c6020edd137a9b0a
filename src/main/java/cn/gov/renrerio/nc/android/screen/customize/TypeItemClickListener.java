/*
 * Ends the type chooser with the tapped row. The row's map supplies the code and the name, which
 * are put on the activity's own intent and returned as its result.
 */
package cn.gov.renrerio.nc.android.screen.customize;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.Hashtable;

final class TypeItemClickListener implements AdapterView.OnItemClickListener {

	final Type_Choose_Activity activity;

	TypeItemClickListener(Type_Choose_Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the chosen row as u_type_code and u_type_name.
	 */
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Hashtable item = (Hashtable) parent.getItemAtPosition(position);
		activity.intent.putExtra("u_type_code", (String) item.get("id"));
		activity.intent.putExtra("u_type_name", (String) item.get("title"));
		// The result must be set before finish, or the caller sees no pick.
		activity.setResult(Activity.RESULT_OK, activity.intent);
		activity.finish();
	}
}

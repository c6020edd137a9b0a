/*
 * Returns the four variety fields to the caller: each input's text is put on the screen's own
 * intent under the keys VARIETIES3 to VARIETIES6, that intent is set as the OK result, and then
 * the screen finishes.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.Activity;
import android.view.View;

//保存品种监听器
final class SaveVarietiesListener implements View.OnClickListener {

	final U_EditVarietiesActivity activity;

	SaveVarietiesListener(U_EditVarietiesActivity await2) {
		activity = await2;
	}

	@Override
	public final void onClick(View view) {
		activity.intent.putExtra("VARIETIES3", activity.input3.getText().toString());
		activity.intent.putExtra("VARIETIES4", activity.input4.getText().toString());
		activity.intent.putExtra("VARIETIES5", activity.input5.getText().toString());
		activity.intent.putExtra("VARIETIES6", activity.input6.getText().toString());

		activity.setResult(Activity.RESULT_OK, activity.intent);
		activity.finish();
	}

}

/*
 * Opens the business-varieties editor with all six variety values, and the result returns under
 * request code 1004.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到经营品种确认
 */
final class VarietiesLauncherListener implements View.OnClickListener {
	/**
	 * 包围类
	 */
	final U_EditActivity activity;

	VarietiesLauncherListener(final U_EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(activity.activity,
				U_EditVarietiesActivity.class);
		// Only the first two values are refreshed from their text fields before sending. Values
		// three to six are sent as they were stored earlier, so typed changes to the first two
		// fields are included.
		activity.variety1Value = activity.variety1.getText().toString();
		activity.variety2Value = activity.variety2.getText().toString();
		intent.putExtra("VARIETIES1", activity.variety1Value);
		intent.putExtra("VARIETIES2", activity.variety2Value);
		intent.putExtra("VARIETIES3", activity.variety3Value);
		intent.putExtra("VARIETIES4", activity.variety4Value);
		intent.putExtra("VARIETIES5", activity.variety5Value);
		intent.putExtra("VARIETIES6", activity.variety6Value);
		activity.startActivityForResult(intent, 1004);

	}
}

/*
 * Handles the tick messages that CountdownTask posts to the main looper; once a tick reaches the
 * label count, location gathering ends and the known position is reported.
 */
package cn.gov.renrerio.nc.android.screen.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LoginHandler extends Handler {
	final LoginActivity activity;

	public LoginHandler(LoginActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		// 加载数据
		if(msg.what >= activity.labels.length) {
			activity.stopLocationUpdates();
			// One fixed IMEI value selects literal phone and coordinate values instead of the
			// stored ones.
			if ("000000000000000".equals(activity.clientInfo.getImei())) {
				activity.dataManager.reportLocation("13000000000", "39.907075", "116.4441654");
			} else {
				activity.dataManager.reportLocation(activity.clientInfo.getPhoneNumber(), activity.clientInfo.getLatitude(), activity.clientInfo.getLongitude());
			}
			// Reset before disabling, so counting starts from zero if location is enabled again.
			activity.tickCount = 0;
			activity.setLocationEnabled(false);
        }
	}
}

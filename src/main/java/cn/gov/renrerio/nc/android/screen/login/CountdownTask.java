/*
 * Timer task that bumps the login screen's shared tick counter and posts the new value to its
 * handler.
 */
package cn.gov.renrerio.nc.android.screen.login;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final LoginActivity activity;

	CountdownTask(LoginActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.tickCount = activity.tickCount + 1;
		activity.handler.sendEmptyMessage(activity.tickCount);
	}
}

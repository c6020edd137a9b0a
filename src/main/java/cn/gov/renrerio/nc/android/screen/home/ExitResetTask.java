/*
 * Timer task that clears HomeActivity.exitPending, ending the two-second window in which a second
 * back press exits.
 */
package cn.gov.renrerio.nc.android.screen.home;

import java.util.TimerTask;

final class ExitResetTask extends TimerTask {
	final HomeActivity activity;
	ExitResetTask(HomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		HomeActivity.exitPending = false;
	}
}

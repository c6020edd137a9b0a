/*
 * Runs the owning NavTouchListener's arrow update after each message it handles, so the delayed
 * messages posted on touch refresh the arrows later.
 */
package cn.gov.renrerio.nc.android.screen.test;

import android.os.Handler;
import android.os.Message;

final class NavScrollHandler extends Handler {
	final NavTouchListener touchListener;

	NavScrollHandler(NavTouchListener mainBottomOnTouchListener) {
		touchListener = mainBottomOnTouchListener;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		touchListener.updateArrowVisibility();
	}
}

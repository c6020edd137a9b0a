/*
 * Handler that re-checks its HomeScrollArrowTouchListener's arrows after each message it
 * dispatches. This makes the delayed empty message from onTouch trigger a later refresh.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.os.Handler;
import android.os.Message;

final class HomeScrollArrowHandler extends Handler {
	final HomeScrollArrowTouchListener owner;

	HomeScrollArrowHandler(HomeScrollArrowTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		owner.updateArrowVisibility();
	}

}

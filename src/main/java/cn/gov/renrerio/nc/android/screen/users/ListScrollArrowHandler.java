/*
 * Handler that re-checks its ListScrollArrowTouchListener's arrows after each message it
 * dispatches. This makes the delayed empty message from onTouch trigger a later refresh.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.os.Handler;
import android.os.Message;

final class ListScrollArrowHandler extends Handler {
	final ListScrollArrowTouchListener owner;

	ListScrollArrowHandler(ListScrollArrowTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		owner.updateArrowVisibility();
	}

}

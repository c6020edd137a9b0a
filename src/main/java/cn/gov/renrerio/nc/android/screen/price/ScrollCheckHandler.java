/*
 * Calls NavScrollTouchListener.updateArrows after each message it dispatches, so the delayed
 * message sent on touch checks the arrows again once the scroll has moved.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.os.Handler;
import android.os.Message;

final class ScrollCheckHandler extends Handler {
	final NavScrollTouchListener owner;

	ScrollCheckHandler(NavScrollTouchListener navScrollTouchListener) {
		owner = navScrollTouchListener;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		owner.updateArrows();
	}
}

/*
 * Bound to the Looper of the thread that creates it. After each message is dispatched normally,
 * the owning scroll listener recomputes its arrow visibility.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.os.Handler;
import android.os.Message;

final class NewsContentScrollHandler extends Handler {
	NewsContentScrollHandler(NewsContentScrollListener paramNewsContentScrollListener) {
		super();
		this.owner = paramNewsContentScrollListener;
	}

	final NewsContentScrollListener owner;
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		owner.updateArrows();
	}
}

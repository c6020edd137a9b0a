/*
 * Handler that refreshes its listener's scroll arrows after each message it dispatches, so a
 * delayed message checks them again once the scroll position may have changed.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.os.Handler;
import android.os.Message;

/**
 * 处理器
 */
final class ScrollArrowHandler extends Handler {
	/** 包围类 */
	final ScrollArrowTouchListener outer;

	ScrollArrowHandler(final ScrollArrowTouchListener outer) {
		super();
		this.outer = outer;
	}

	@Override
	public final void dispatchMessage(final Message msg) {
		super.dispatchMessage(msg);
		outer.updateArrows();
	}
}

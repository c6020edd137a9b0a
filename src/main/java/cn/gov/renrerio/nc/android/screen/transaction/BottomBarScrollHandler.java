package cn.gov.renrerio.nc.android.screen.transaction;

import android.os.Handler;
import android.os.Message;

/**
 * Rechecks the bottom bar's arrows when the delayed message arrives.
 */
final class BottomBarScrollHandler extends Handler {
	private final BottomBarTouchListener owner;

	BottomBarScrollHandler(BottomBarTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		owner.updateArrows();
	}
}

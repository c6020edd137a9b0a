/*
 * Handler that, after the normal dispatch of each message, calls updateArrows on the
 * ScrollArrowTouchListener that owns it.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.os.Handler;
import android.os.Message;

/**
 * 消息分发器
 */
final class MessageDispatcher extends Handler {
    final ScrollArrowTouchListener owner;

    MessageDispatcher(ScrollArrowTouchListener listener) {
        this.owner = listener;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        owner.updateArrows();
    }
}

/*
 * Handles each message as usual, then updates the owner's scroll arrows, which lets
 * MyQuestionScrollTouchListener schedule a delayed arrow refresh.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.os.Handler;
import android.os.Message;

/**
 * 滚动条的角标提示事件处理器
 */
final class MyQuestionScrollHandler extends Handler {
	final MyQuestionScrollTouchListener owner;
	
	MyQuestionScrollHandler(MyQuestionScrollTouchListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		this.owner.updateArrows();
	}
}

/*
 * Handler that refreshes the tab-strip arrows after every message it dispatches.
 * AnswerHomeScrollTouchListener posts the delayed empty messages.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.os.Handler;
import android.os.Message;

final class AnswerHomeScrollHandler extends Handler {

	final AnswerHomeScrollTouchListener owner;

	AnswerHomeScrollHandler(AnswerHomeScrollTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// This runs after normal dispatch, so the arrows reflect the scroll position at the moment
		// the message is delivered.
		this.owner.updateArrows();
	}
}

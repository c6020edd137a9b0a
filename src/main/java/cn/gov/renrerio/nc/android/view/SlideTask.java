package cn.gov.renrerio.nc.android.view;

import java.util.TimerTask;

/**
 * Timer tick of a ViewFlow: asks its handler to advance one item, unless the flow is being
 * scrolled. It runs on the timer's thread, so the move itself is left to the handler.
 */
final class SlideTask extends TimerTask {

	final ViewFlow flow;

	SlideTask(ViewFlow flow) {
		this.flow = flow;
	}

	@Override
	public final void run() {
		if (!flow.scrolling) {
			flow.slideHandler.sendEmptyMessage(0);
		}
	}
}

package cn.gov.renrerio.nc.android.view;

import android.os.Handler;

/**
 * Runs the steps of PullDownListView's header animation on the thread that draws the view.
 */
final class ScrollHandler extends Handler {

	ScrollHandler(PullDownListView view) {
		super(view.getContext().getMainLooper());
	}
}

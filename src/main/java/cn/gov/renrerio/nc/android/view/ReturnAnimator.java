package cn.gov.renrerio.nc.android.view;

import android.widget.Scroller;

/**
 * Slides the header back after a release: start(distance) moves the content up by distance pixels
 * in steps over a short animation. moveContentBy clamps every step at targetOffset, so the header
 * stops there even when distance is larger.
 */
final class ReturnAnimator implements Runnable {

	private static final int FRAME_DELAY = 16;

	final PullDownListView view;
	private final Scroller scroller;
	private int lastY;

	ReturnAnimator(PullDownListView view) {
		this.view = view;
		scroller = new Scroller(view.getContext());
	}

	final void start(int distance) {
		view.scrollHandler.removeCallbacks(this);
		lastY = 0;
		scroller.startScroll(0, 0, 0, distance);
		view.scrollHandler.post(this);
	}

	@Override
	public final void run() {
		boolean more = scroller.computeScrollOffset();
		int y = scroller.getCurrY();
		int step = y - lastY;
		lastY = y;
		// moveContentBy returns false once the header is fully hidden and cannot move further up.
		if (view.moveContentBy(step, true) && more) {
			view.scrollHandler.postDelayed(this, FRAME_DELAY);
		} else {
			scroller.forceFinished(true);
		}
	}
}

/*
 * Arrows at each end of the bottom bar hint that more tabs are off screen. Each touch updates them
 * at once. It also posts a message 500 ms later, so BottomBarScrollHandler calls updateArrows
 * again after the scroll has settled.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

/**
 * Shows the bottom bar's arrows by its scroll position, now and again 500 ms after a touch.
 */
final class BottomBarTouchListener implements View.OnTouchListener {
	private final HorizontalScrollView scrollView;
	private final ImageView leftArrow;
	private final RadioGroup tabGroup;
	private final ImageView rightArrow;
	final TransactionInfoBuyActivity activity;
	/**
	 * Its dispatchMessage calls back into updateArrows, which ties the delayed recheck to this
	 * listener.
	 */
	final Handler scrollHandler;

	BottomBarTouchListener(TransactionInfoBuyActivity activity, HorizontalScrollView scrollView, ImageView leftArrow,
			RadioGroup tabGroup, ImageView rightArrow) {
		this.activity = activity;
		this.scrollView = scrollView;
		this.leftArrow = leftArrow;
		this.tabGroup = tabGroup;
		this.rightArrow = rightArrow;
		scrollHandler = new BottomBarScrollHandler(this);
	}

	/**
	 * Uses a 10 px margin at each end. Example: tab group 1000 px wide, scroll view 400 px, so the
	 * right limit is 590. A scrollX of 595 hides the right arrow and 580 shows it. At exactly 10
	 * or 590, neither branch runs and visibility stays as it was.
	 */
	final void updateArrows() {
		if (scrollView.getScrollX() > 10 && leftArrow.getVisibility() == View.GONE) {
			leftArrow.setVisibility(View.VISIBLE);
		} else if (scrollView.getScrollX() < 10) {
			leftArrow.setVisibility(View.GONE);
		}
		if (scrollView.getScrollX() > tabGroup.getWidth() - scrollView.getWidth() - 10) {
			rightArrow.setVisibility(View.GONE);
		} else if (scrollView.getScrollX() < tabGroup.getWidth() - scrollView.getWidth() - 10) {
			rightArrow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e) {
		updateArrows();
		// Each touch posts its own message, so a drag sends many rechecks; each recheck just
		// recomputes the arrows.
		scrollHandler.sendEmptyMessageDelayed(0, 500);
		// Returning false leaves the touch unconsumed, so the scroll view still scrolls.
		return false;
	}
}

/*
 * Keeps the left and right arrows of a horizontal navigation bar in step with its scroll offset.
 * Each touch updates them at once and posts an empty message to NavScrollHandler for 500 ms later,
 * which repeats the update after the bar has moved.
 */
package cn.gov.renrerio.nc.android.screen.test;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

final class NavTouchListener implements View.OnTouchListener {
	final TestActivity activity;
	private final HorizontalScrollView scrollView;
	private final RadioGroup menuGroup;
	private final ImageView leftArrow;
	private final ImageView rightArrow;
	final Handler scrollHandler;

	NavTouchListener(TestActivity testActivity, HorizontalScrollView scrollView2, ImageView leftArrow2, RadioGroup nav, ImageView right) {
		activity = testActivity;
		scrollHandler = new NavScrollHandler(this);
		scrollView = scrollView2;
		leftArrow = leftArrow2;
		menuGroup = nav;
		rightArrow = right;
	}
	
	/**
	 * The left and right arrows are updated independently on each call, with a 10 px margin.
	 * Example: menu 800,
	 * view 480 gives a threshold of 310, so scrollX 315 hides the right arrow.
	 */
	final void updateArrowVisibility() {
		// At a scrollX of exactly 10 neither branch runs, so the left arrow keeps its current
		// state.
		if (scrollView.getScrollX() > 10 && leftArrow.getVisibility() == View.GONE) {
			leftArrow.setVisibility(View.VISIBLE);
		} else if (scrollView.getScrollX() < 10) {
			leftArrow.setVisibility(View.GONE);
		}
		// A scrollX equal to the threshold leaves the right arrow unchanged.
		if (scrollView.getScrollX() > menuGroup.getWidth() - scrollView.getWidth() - 10) {
			rightArrow.setVisibility(View.GONE);
		} else if (scrollView.getScrollX() < menuGroup.getWidth() - scrollView.getWidth() - 10) {
			rightArrow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		updateArrowVisibility();
		scrollHandler.sendEmptyMessageDelayed(0, 500);
		// Returning false leaves the event unconsumed, so the scroll view still scrolls itself.
		return false;
	}
}

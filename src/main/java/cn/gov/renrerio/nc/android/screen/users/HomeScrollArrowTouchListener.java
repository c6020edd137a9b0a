/*
 * Shows or hides left and right arrow images beside a horizontally scrolling tab strip, depending
 * on how far the strip is scrolled. Each touch on the strip updates the arrows at once. It also
 * queues a message on a HomeScrollArrowHandler, which updates them again 500 ms later to catch a
 * scroll still moving after the finger lifts.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

final class HomeScrollArrowTouchListener implements View.OnTouchListener {
	final U_HomeActivity activity;
	private final HorizontalScrollView scrollView;
	private final ImageView leftArrow;
	private final RadioGroup radioGroup;
	private final ImageView rightArrow;
	final Handler handler;

	HomeScrollArrowTouchListener(U_HomeActivity activity,
			HorizontalScrollView scrollView, ImageView leftArrow,
			RadioGroup tabRadioGroup, ImageView rightArrow) {
		this.activity = activity;
		this.scrollView = scrollView;
		this.leftArrow = leftArrow;
		this.radioGroup = tabRadioGroup;
		this.rightArrow = rightArrow;
		handler = new HomeScrollArrowHandler(this);
	}

	/**
	 * Each arrow is checked on every call. For example, with a strip 1000 wide and a view 720 wide,
	 * the right arrow shows below scrollX 270 and hides above it.
	 */
	final void updateArrowVisibility() {
		// At scrollX exactly 10 neither branch runs, so the left arrow keeps its current state.
		if (scrollView.getScrollX() > 10 && leftArrow.getVisibility()==View.GONE) {
			leftArrow.setVisibility(View.VISIBLE);
		} else if (scrollView.getScrollX() < 10) {
			leftArrow.setVisibility(View.GONE);
		}
		// If the tab group is narrower than the scroll view, the limit is negative and the right
		// arrow is hidden at any scroll position.
		if (scrollView.getScrollX() > (radioGroup.getWidth()
				- scrollView.getWidth() - 10)) {
			rightArrow.setVisibility(View.GONE);
		} else if ((scrollView.getScrollX()) < radioGroup.getWidth()
				- scrollView.getWidth() - 10) {
			rightArrow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		updateArrowVisibility();
		// Every touch event, moves included, queues one such message.
		handler.sendEmptyMessageDelayed(0, 500);
		// Returning false leaves the event to the scroll view, so scrolling still works.
		return false;
	}

}

/*
 * Shows or hides left and right arrow images beside the favorites list's horizontally scrolling
 * tab strip. Each touch updates the arrows at once and queues a message on a
 * ListScrollArrowHandler. That handler updates them again 500 ms later, so a scroll that keeps
 * moving after the finger lifts is still reflected.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

final class ListScrollArrowTouchListener implements View.OnTouchListener {
	final U_FavoritesListActivity activity;
	private final HorizontalScrollView scrollView;
	private final ImageView leftArrow;
	private final RadioGroup radioGroup;
	private final ImageView rightArrow;
	final Handler handler;

	ListScrollArrowTouchListener(U_FavoritesListActivity activity,
			HorizontalScrollView scrollView, ImageView leftArrow,
			RadioGroup tabRadioGroup, ImageView rightArrow) {
		this.activity = activity;
		this.scrollView = scrollView;
		this.leftArrow = leftArrow;
		this.radioGroup = tabRadioGroup;
		this.rightArrow = rightArrow;
		handler = new ListScrollArrowHandler(this);
	}

	/**
	 * Each arrow is checked on every call, with a 10 px margin. For example, with
	 * radioGroup 800 wide and scrollView 480, the right arrow hides past scrollX 310 (800 - 480 -
	 * 10).
	 */
	final void updateArrowVisibility() {
		// At scrollX exactly 10 neither branch changes the left arrow. For example, a hidden arrow
		// appears at scrollX 11 and hides again at 9.
		if (scrollView.getScrollX() > 10 && leftArrow.getVisibility()==View.GONE) {
			leftArrow.setVisibility(View.VISIBLE);
		} else if (scrollView.getScrollX() < 10) {
			leftArrow.setVisibility(View.GONE);
		}
		// A tab group narrower than the scroll view gives a negative limit, so the right arrow
		// stays hidden.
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
		// Returning false leaves the event to the scroll view so scrolling still works.
		return false;
	}

}

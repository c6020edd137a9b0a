/*
 * Shows and hides the left and right arrows beside a horizontal tab strip. Each touch updates them
 * at once and again through a handler message 500 ms later, so they also reflect where the strip
 * ends up after the touch.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

final class NewsContentScrollListener implements View.OnTouchListener {
	private final HorizontalScrollView scrollView;
	private final ImageView leftArrow;
	private final RadioGroup radioGroup;
	private final ImageView rightArrow;
	final Handler scrollHandler;

	NewsContentScrollListener(NewsContentActivity newsContentActivity, HorizontalScrollView scrollView, ImageView leftArrow, RadioGroup radioGroup, ImageView rightArrow) {
		activity = newsContentActivity;
		this.scrollView = scrollView;
		this.leftArrow = leftArrow;
		this.radioGroup = radioGroup;
		this.rightArrow = rightArrow;
		scrollHandler = new NewsContentScrollHandler(this);
	}

	/**
	 * The left arrow shows past 10 px of scroll and hides below 10. The right arrow hides within
	 * 10 px of the strip's end. Example: a strip 800 wide in a 480 view gives a limit of 310, so
	 * scrollX 320 hides it and 300 shows it. A value exactly on a threshold leaves that arrow as
	 * it was.
	 */
	final void updateArrows() {
		if(scrollView.getScrollX() > 10 && leftArrow.getVisibility() == View.GONE) {
			leftArrow.setVisibility(View.VISIBLE);
		} else if(scrollView.getScrollX() < 10) {
			leftArrow.setVisibility(View.GONE);
		}
		if(scrollView.getScrollX() > radioGroup.getWidth() - scrollView.getWidth() - 10) {
			rightArrow.setVisibility(View.GONE);
		} else if(scrollView.getScrollX() < radioGroup.getWidth() - scrollView.getWidth() - 10) {
			rightArrow.setVisibility(View.VISIBLE);
		}
	}

	final NewsContentActivity activity;
	public final boolean onTouch(View v, MotionEvent event) {
		updateArrows();
		// Returning false leaves the touch unconsumed, so the scroll view still scrolls.
		scrollHandler.sendEmptyMessageDelayed(0, 500);
		return false;
	}
}

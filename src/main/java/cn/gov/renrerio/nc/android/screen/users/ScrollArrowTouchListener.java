/*
 * Shows or hides the left and right arrows beside a horizontally scrolling tab strip. Each touch
 * updates the arrows at once and posts a message to the handler, which updates them again 500 ms
 * later to catch scrolling that continues after the touch.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

/**
 * 根据滑动状态改变滑标图标
 */
final class ScrollArrowTouchListener implements View.OnTouchListener {
	/** 包围类 */
	final U_SupplyDemandActivity activity;

	/** 滚动视图 */
	private final HorizontalScrollView scrollView;

	/** 滑标-左 */
	private final ImageView arrowLeft;

	/** 标签 */
	private final RadioGroup tabs;

	/** 滑标-右 */
	private final ImageView arrowRight;

	ScrollArrowTouchListener(final U_SupplyDemandActivity activity,
			final HorizontalScrollView scrollView, final ImageView arrowLeft,
			final RadioGroup tabs, final ImageView arrowRight) {
		this.activity = activity;
		this.scrollView = scrollView;
		this.arrowLeft = arrowLeft;
		this.tabs = tabs;
		this.arrowRight = arrowRight;
	}

	/** 处理器 */
	final Handler handler = new ScrollArrowHandler(this);

	/**
	 * Each arrow is checked on every call. With tabs 800 wide and the view 480, the right
	 * threshold is 800-480-10=310.
	 */
	final void updateArrows() {
		// The left arrow shows past 10 px of scroll and hides below 10, while at exactly 10 it
		// keeps its state. The GONE check makes the show call run only from the hidden state.
		if (scrollView.getScrollX() > 10 && arrowLeft.getVisibility() == View.GONE) {
            arrowLeft.setVisibility(View.VISIBLE);
        } else if (scrollView.getScrollX() < 10) {
        	arrowLeft.setVisibility(View.GONE);
        }
        // The right arrow uses the same 10 px margin from the far end. If the tabs fit in the view
        // the threshold turns negative, e.g. tabs 400 and view 480 give -90, so scroll 0 hides the
        // arrow.
        if (scrollView.getScrollX() > tabs.getWidth() - scrollView.getWidth() - 10) {
        	arrowRight.setVisibility(View.GONE);
        } else if (scrollView.getScrollX() < tabs.getWidth() - scrollView.getWidth() - 10) {
            arrowRight.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		updateArrows();
		// Returning false leaves the touch to the scroll view, so scrolling still works.
		handler.sendEmptyMessageDelayed(0, 500);
		return false;
	}
}

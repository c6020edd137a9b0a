package cn.gov.renrerio.nc.android.screen.price;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

/**
 * Keeps the bottom bar's scroll arrows in step with its scroll position.
 */
final class NavScrollTouchListener implements View.OnTouchListener {
	final MarketDetailsActivity activity;

	private final HorizontalScrollView scrollView;

	private final ImageView leftArrow;

	private final RadioGroup radioGroup;

	private final ImageView rightArrow;

	final Handler handler;

	NavScrollTouchListener(MarketDetailsActivity marketDetailsActivity,
			HorizontalScrollView bottomBar, ImageView arrowLeft,
			RadioGroup radioGroup2, ImageView arrowRight) {
		activity = marketDetailsActivity;
		scrollView = bottomBar;
		leftArrow = arrowLeft;
		radioGroup = radioGroup2;
		rightArrow = arrowRight;
		handler = new ScrollCheckHandler(this);
	}

	/**
	 * Uses a 10px margin. Left shows past 10px of scroll. Right hides within 10px of the end, for
	 * example group 600 and bar 400 gives a limit of 190. Each arrow is checked on every call.
	 */
	final void updateArrows() {
		if ((scrollView.getScrollX() > 10) && (leftArrow.getVisibility() == View.GONE)) {
			leftArrow.setVisibility(View.VISIBLE);
		} else if (scrollView.getScrollX() < 10) {
			leftArrow.setVisibility(View.GONE);
		}
		if (scrollView.getScrollX() > radioGroup.getWidth() - scrollView.getWidth() - 10) {
			rightArrow.setVisibility(View.GONE);
		} else if (scrollView.getScrollX() < radioGroup.getWidth() - scrollView.getWidth() - 10) {
			rightArrow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		updateArrows();
		// re-check once the scroll has settled
		handler.sendEmptyMessageDelayed(0, 500l);
		// Returning false lets the scroll view handle the touch.
		return false;
	}
}

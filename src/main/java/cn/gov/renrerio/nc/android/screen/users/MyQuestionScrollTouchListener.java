/*
 * Keeps the left and right hint arrows beside the my-questions tab strip in step with the strip's
 * horizontal scroll position. Each touch updates the arrows at once. It updates them again 500 ms
 * later through its MyQuestionScrollHandler, since a horizontal scroll view can keep moving after
 * the touch ends.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

/**
 * 滚动条的触摸监听器
 */
final class MyQuestionScrollTouchListener implements View.OnTouchListener {
	final U_MyQuestionActivity activity;
	
	private final HorizontalScrollView scrollView;
	private final ImageView arrowView;
	private final RadioGroup radioGroup;
	private final ImageView rightArrowView;
	
	/**
	 * Created with no looper argument, so it posts to the looper of the thread that built this
	 * listener.
	 */
	final Handler handler;
	
	MyQuestionScrollTouchListener(U_MyQuestionActivity activity, HorizontalScrollView scrollView, ImageView arrowView
			, RadioGroup radioGroup, ImageView rightArrowView) {
		this.activity = activity;
		this.scrollView = scrollView;
		this.arrowView = arrowView;
		this.radioGroup = radioGroup;
		this.rightArrowView = rightArrowView;
		this.handler = new MyQuestionScrollHandler(this);
	}
	
	/**
	 * The left arrow and the right arrow are each checked on every call.
	 * For example, with a group 800 px wide and a view 480 px wide, the right arrow
	 * hides once scrollX passes 310.
	 */
	final void updateArrows() {
		// The left arrow is made visible only from GONE; at exactly 10 px its visibility stays as
		// it is.
		if (scrollView.getScrollX() > 10 && this.arrowView.getVisibility() == View.GONE)
			this.arrowView.setVisibility(View.VISIBLE);
		else if(scrollView.getScrollX() < 10)
			this.arrowView.setVisibility(View.GONE);
		// The threshold is the strip's scrollable range less 10 px; at exactly that value the
		// right arrow stays as it is.
		if (scrollView.getScrollX() > radioGroup.getWidth() - 
				scrollView.getWidth() - 10)
			rightArrowView.setVisibility(View.GONE);
		else if( scrollView.getScrollX() < radioGroup.getWidth() - 
				scrollView.getWidth() - 10)
			rightArrowView.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		this.updateArrows();
		
		// The delayed message reaches MyQuestionScrollHandler, which calls updateArrows again once
		// the scroll has moved further.
		this.handler.sendEmptyMessageDelayed(0, 500);
		
		// Returning false leaves the touch to the scroll view, so scrolling itself still works.
		return false;
	}
}

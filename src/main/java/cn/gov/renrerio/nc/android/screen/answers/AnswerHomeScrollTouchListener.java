/*
 * Shows or hides the left and right arrows beside a horizontally scrolling tab strip according to
 * its scroll offset. Each touch updates the arrows at once. It also posts a message that
 * AnswerHomeScrollHandler handles 500 ms later by calling updateArrows again.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

final class AnswerHomeScrollTouchListener implements View.OnTouchListener {

	final AnswerHomeActivity activity;
	private final HorizontalScrollView scrollView;
	private final RadioGroup tabGroup;
	private final ImageView leftArrow;
	private final ImageView rightArrow;

	/**
	 * Created in the constructor and bound back to this listener, so delayed messages always reach
	 * updateArrows.
	 */
	final Handler handler;

	AnswerHomeScrollTouchListener(AnswerHomeActivity activity, HorizontalScrollView scrollView, ImageView leftArrow, RadioGroup tabGroup, ImageView rightArrow) {
		this.activity = activity;
		this.scrollView = scrollView;
		this.leftArrow = leftArrow;
		this.tabGroup = tabGroup;
		this.rightArrow = rightArrow;
		handler = new AnswerHomeScrollHandler(this);
	}

	/**
	 * Each arrow is checked on every call.
	 */
	final void updateArrows() {
		// A 10 px margin keeps the left arrow hidden near the start. At exactly 10 neither branch
		// runs, so the arrow keeps its current state.
		if (this.scrollView.getScrollX() > 10 && this.leftArrow.getVisibility() == View.GONE) {
			this.leftArrow.setVisibility(View.VISIBLE);
		}
		else if (this.scrollView.getScrollX() < 10) {
			this.leftArrow.setVisibility(View.GONE);
		}
		// The limit is the maximum scroll (tab group width minus viewport width) less 10 px.
		// Example: an 800 px group in a 300 px view gives 490, so scrollX 495 hides the right
		// arrow, 480 shows it, and 490 leaves it unchanged.
		if (this.scrollView.getScrollX() > this.tabGroup.getWidth() - this.scrollView.getWidth() - 10) {
			this.rightArrow.setVisibility(View.GONE);
		}
		else if (this.scrollView.getScrollX() < this.tabGroup.getWidth() - this.scrollView.getWidth() - 10) {
			this.rightArrow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		this.updateArrows();
		// The delayed pass re-checks the arrows after the scroll started by this touch has had
		// time to move on. Each touch queues one more message.
		this.handler.sendEmptyMessageDelayed(0, 500);
		// Returning false leaves the event unconsumed, so the scroll view still scrolls.
		return false;
	}
}

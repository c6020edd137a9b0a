/*
 * Shows or hides a left and a right arrow depending on how far a RadioGroup has scrolled inside a
 * HorizontalScrollView. Each touch on the view re-checks both arrows at once and also queues
 * message 0 on a MessageDispatcher bound to this listener, 500 ms later.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

final class ScrollArrowTouchListener implements View.OnTouchListener {

    private final ImageView leftArrow;
    private final HorizontalScrollView scrollView;
    private final RadioGroup tabGroup;
    private final ImageView rightArrow;
    final AnswerInfoActivity activity;
    final Handler handler;

    ScrollArrowTouchListener(AnswerInfoActivity answerinfoactivity, HorizontalScrollView horizontalscrollview, ImageView imageview, RadioGroup radiogroup, ImageView imageview1) {
        activity = answerinfoactivity;
        scrollView = horizontalscrollview;
        leftArrow = imageview;
        tabGroup = radiogroup;
        rightArrow = imageview1;
        handler = new MessageDispatcher(this);
    }

    /**
     * Each arrow is checked on every call, with a 10 px margin.
     */
    final void updateArrows() {
        // The left arrow is only turned on from GONE, and a scrollX of exactly 10 matches neither
        // branch.
        if(scrollView.getScrollX() > 10 && leftArrow.getVisibility() == View.GONE) {
            leftArrow.setVisibility(View.VISIBLE);
        } else
        if(scrollView.getScrollX() < 10) {
            leftArrow.setVisibility(View.GONE);
        }
        // The threshold is the maximum scroll minus 10. With an 800 px group in a 480 px view it
        // is 310, so scrollX 315 hides the arrow, 200 shows it, and exactly 310 leaves it as it
        // is.
        if(scrollView.getScrollX() > tabGroup.getWidth() - scrollView.getWidth() - 10) {
            rightArrow.setVisibility(View.GONE);
        } else
        if(scrollView.getScrollX() < tabGroup.getWidth() - scrollView.getWidth() - 10) {
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        updateArrows();
        handler.sendEmptyMessageDelayed(0, 500L);
        // Returning false leaves the touch to the scroll view, so scrolling still works.
        return false;
    }
}

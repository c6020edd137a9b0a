/*
 * Keeps the left and right arrows of a horizontal tab strip in step with its scroll position. Each
 * touch updates them at once and posts a message, which TransactionHomeScrollHandler turns into a
 * second update 500 ms later, after the strip may have kept moving.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;

final class TransactionHomeScrollTouchListener implements View.OnTouchListener {
    private final ImageView leftArrow;
    private final HorizontalScrollView scrollView;
    private final ImageView rightArrow;
    private final RadioGroup tabGroup;

    final TransactionHomeActivity activity;
    final Handler scrollHandler;

    TransactionHomeScrollTouchListener(TransactionHomeActivity a, HorizontalScrollView scrollView,
        ImageView leftArrow, RadioGroup tabGroup, ImageView rightArrow) {
      activity = a;
      this.scrollView = scrollView;
      this.leftArrow = leftArrow;
      this.tabGroup = tabGroup;
      this.rightArrow = rightArrow;
      scrollHandler = new TransactionHomeScrollHandler(this);
    }

    // Shows or hides the scroll arrows depending on the scroll position
    final void updateArrows() {
      if (scrollView.getScrollX() > 10 && leftArrow.getVisibility() == View.GONE) {
        leftArrow.setVisibility(View.VISIBLE);
      } else if (scrollView.getScrollX() < 10) {
        // A scrollX of exactly 10 matches neither branch, so the left arrow keeps its current
        // state.
        leftArrow.setVisibility(View.GONE);
      }
      // Right threshold example: a tab group 800 wide in a 480-wide scroll view gives 310. A
      // scrollX of 320 hides the arrow, 200 shows it, and exactly 310 leaves it as it was.
      if (scrollView.getScrollX() > tabGroup.getWidth() - scrollView.getWidth() - 10) {
        rightArrow.setVisibility(View.GONE);
      } else if (scrollView.getScrollX() < tabGroup.getWidth() - scrollView.getWidth() - 10) {
        rightArrow.setVisibility(View.VISIBLE);
      }
    }

    public final boolean onTouch(View v, MotionEvent e) {

      updateArrows();
      scrollHandler.sendEmptyMessageDelayed(0, 500);
      // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
      return false;
    }
  }

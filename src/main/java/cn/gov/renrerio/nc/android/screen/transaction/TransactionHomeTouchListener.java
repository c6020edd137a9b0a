/*
 * Pairs with the popup toggle in TransactionHomeClickListener, doing the same hide and fourth-tab
 * background reset that a second click on that tab does.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.MotionEvent;
import android.view.View;

import cn.gov.renrerio.nc.android.R;

final class TransactionHomeTouchListener implements View.OnTouchListener {
    final TransactionHomeActivity activity;

    TransactionHomeTouchListener(TransactionHomeActivity a) {
      activity = a;
    }

    // A touch above or below the view closes the popup
    public final boolean onTouch(View v, MotionEvent e) {
      final float height = e.getY();
      boolean flag = false;
      // Only y is tested, in the view's own coordinates. With height 300, a y of -5 or 310 closes
      // the popup and consumes the touch, y 150 is passed on, and x is never checked.
      if (height < 0 || height > (float) v.getHeight()) {
        activity.hidePopup();
        activity.tabFourth.setBackgroundResource(R.drawable.transaction_tab_default);
        flag = true;
      }
      return flag;
    }
  }

/*
 * Calls the owner's updateArrows after dispatching each message, so the delayed message posted on
 * touch gives a second arrow refresh once the strip may have settled.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.os.Handler;
import android.os.Message;

final class TransactionHomeScrollHandler extends Handler {
    private final TransactionHomeScrollTouchListener owner;

    TransactionHomeScrollHandler(TransactionHomeScrollTouchListener owner) {
      this.owner = owner;
    }

    @Override
    public final void dispatchMessage(Message msg) {
      super.dispatchMessage(msg);
      owner.updateArrows();
    }
  }

/*
 * Re-runs the owner's updateArrows after every message it dispatches, so the delayed message
 * posted on touch refreshes the arrows again once the strip may have stopped moving.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.os.Handler;
import android.os.Message;

final class MerchantDetailsScrollHandler extends Handler {
    private final MerchantDetailsScrollTouchListener owner;

    MerchantDetailsScrollHandler(MerchantDetailsScrollTouchListener owner) {
      this.owner = owner;
    }

    @Override
    public final void dispatchMessage(Message msg) {
      super.dispatchMessage(msg);
      owner.updateArrows();
    }
  }

/*
 * Click handler that closes the owning price screen by finishing it, whatever view was clicked.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final PriceHomeActivity activity;

    FinishClickListener(PriceHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.finish();
    }
}

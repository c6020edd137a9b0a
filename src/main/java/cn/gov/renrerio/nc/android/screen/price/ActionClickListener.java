/*
 * Click handler that asks the owning price screen to reset its search, whatever view was clicked.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final PriceHomeActivity activity;

    ActionClickListener(PriceHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.resetSearch();
    }
}

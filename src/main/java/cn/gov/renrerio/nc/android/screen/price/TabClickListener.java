/*
 * One click handler shared by the price screen's four tabs that picks its action by comparing the
 * clicked view with each tab field. Tabs one, two and four start picker screens for a result with
 * request code 0. Tab three toggles the sort popup.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.DateActivity;
import cn.gov.renrerio.nc.android.screen.publics.VarietiesListActivity;
import cn.gov.renrerio.nc.android.screen.publics.WholesaleMarketActivity;

final class TabClickListener implements View.OnClickListener {
    final PriceHomeActivity activity;

    TabClickListener(PriceHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view.equals(activity.tab1)) {
            final Intent intent = new Intent(activity.activity, VarietiesListActivity.class);
            activity.startActivityForResult(intent, 0);
        } else if (view.equals(activity.tab2)) {
            final Intent intent = new Intent(activity.activity, WholesaleMarketActivity.class);
            // The wholesale market picker receives the current city code as "p_index".
            intent.putExtra("p_index",activity.cityCode);
            activity.startActivityForResult(intent ,0);
        } else if (view.equals(activity.tab3)) {
            // A click on tab three while its popup is showing closes the popup instead of
            // reopening it.
            if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                activity.hidePopup();
            } else {
                activity.tab3.setBackgroundResource(R.drawable.price_tab_focus);
                // showPopup must run first so that popupWindow exists for showAsDropDown. It also
                // widens the window to at least the tab's width, and the popup is then anchored 5
                // pixels below the tab.
                activity.showPopup(view.getWidth());
                activity.popupWindow.showAsDropDown(view,0,5);
            }
        } else if (view.equals(activity.tab4)) {
            final Intent intent = new Intent(activity.activity,DateActivity.class);
            activity.startActivityForResult(intent ,0);
        }
    }
}

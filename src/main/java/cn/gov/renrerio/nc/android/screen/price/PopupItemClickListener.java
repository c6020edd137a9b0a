/*
 * Applies a sort option chosen in the price screen's popup list: it stores the sort value,
 * reloads, closes the popup, shows the chosen name and resets the third tab.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.R;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final PriceHomeActivity activity;

    PopupItemClickListener(PriceHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        // The same position indexes both sortValues and sortNames, so both arrays must line up
        // with the popup rows.
        activity.sortOrder = activity.sortValues[position];
        activity.reload();
        activity.hidePopup();
        activity.priceText.setText(activity.sortNames[position]);
        activity.tab3.setBackgroundResource(R.drawable.tab_bg);
    }
}

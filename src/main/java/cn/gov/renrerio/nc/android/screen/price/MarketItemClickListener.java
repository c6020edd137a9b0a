/*
 * Opens the market details screen for a tapped list row and passes that row's id under the key
 * "eud_id".
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.model.ListItem;

final class MarketItemClickListener implements AdapterView.OnItemClickListener {
    final PriceHomeActivity activity;

    MarketItemClickListener(PriceHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        final Intent intent = new Intent(activity.activity, MarketDetailsActivity.class);
        // The id comes from the row view's tag rather than from position, so each row view must
        // carry a ListItem tag for this cast and call to work.
        ListItem item = (ListItem) view.getTag();
        intent.putExtra("eud_id", item.getEudId());
        activity.startActivity(intent);
    }
}

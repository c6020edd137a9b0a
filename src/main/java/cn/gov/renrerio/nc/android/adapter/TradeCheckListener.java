/*
 * Copies a supply or demand row's check box state into its FavoriteTransactionItem through
 * setSelected on every change. TradeAdapter attaches one to each such row in selectable mode.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.widget.CompoundButton;

import cn.gov.renrerio.nc.android.model.FavoriteTransactionItem;

final class TradeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final TradeAdapter adapter;

    private final FavoriteTransactionItem item;

    TradeCheckListener(TradeAdapter pinAdapter, FavoriteTransactionItem item) {
        this.adapter = pinAdapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton chebutton, boolean isCheck) {

        item.setSelected(isCheck);
    }
}

/*
 * Handles a tap anywhere on a merchant row by flipping its check box and storing the new state in
 * the bound FavoriteTransactionItem. Flipping the box also fires the box's MerchantCheckListener.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.view.View;

import cn.gov.renrerio.nc.android.model.FavoriteTransactionItem;

final class MerchantClickListener implements View.OnClickListener {

    final TradeAdapter adapter;
    private final MerchantViewHolder holder;
    private final FavoriteTransactionItem item;

    MerchantClickListener(TradeAdapter adapter2, MerchantViewHolder holder,
                          FavoriteTransactionItem item) {
        this.adapter = adapter2;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        item.setSelected(holder.checkBox.isChecked());
    }
}

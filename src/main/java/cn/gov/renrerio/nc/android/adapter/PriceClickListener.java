/*
 * Handles a tap anywhere on a price row by flipping its check box and storing the new state in the
 * bound EnquiryItem. The flip also fires the box's PriceCheckListener.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.view.View;

import cn.gov.renrerio.nc.android.model.EnquiryItem;

final class PriceClickListener implements View.OnClickListener {

    final PriceAdapter adapter;
    private final PriceViewHolder2 holder;
    private final EnquiryItem item;

    PriceClickListener(PriceAdapter priceAdapter, PriceViewHolder2 holder,
                       EnquiryItem item) {
        this.adapter = priceAdapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        item.setSelected(holder.checkBox.isChecked());
    }
}

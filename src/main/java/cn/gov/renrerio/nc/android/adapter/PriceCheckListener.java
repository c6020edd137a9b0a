/*
 * Copies a price row's check box state into the bound EnquiryItem through setSelected on every
 * change. PriceAdapter makes one for each row it binds in selectable mode.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.widget.CompoundButton;

import cn.gov.renrerio.nc.android.model.EnquiryItem;

final class PriceCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PriceAdapter adapter;
    private final EnquiryItem item;

    PriceCheckListener(PriceAdapter priceAdapter, EnquiryItem item) {
        this.adapter = priceAdapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton chebutton, boolean isCheck) {
        item.setSelected(isCheck);
    }
}

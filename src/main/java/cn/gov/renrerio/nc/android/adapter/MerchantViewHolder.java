/*
 * Holds the title, varieties, area, time and check box widgets of one merchant row, filled by
 * TradeAdapter and passed to MerchantClickListener.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class MerchantViewHolder {

    final TradeAdapter adapter;
    public TextView title;
    public TextView varieties;
    public TextView area;
    public TextView time;
    public CheckBox checkBox;

    public MerchantViewHolder(TradeAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Holds the label, title, price, number, area, time and check box widgets of one supply or demand
 * row, filled by TradeAdapter and passed to TradeClickListener.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class TradeViewHolder {

    final TradeAdapter adapter;
    public TextView label;
    public TextView title;
    public TextView price;
    public TextView number;
    public TextView area;
    public TextView time;
    public CheckBox checkBox;

    public TradeViewHolder(TradeAdapter adapter) {
        this.adapter = adapter;
    }
}

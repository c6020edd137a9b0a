/*
 * Holds the title, area, time and check box widgets of one price row, built afresh on each getView
 * call and passed to the row's click listener.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class PriceViewHolder2 {

    final PriceAdapter adapter;
    public TextView title;
    public TextView area;
    public TextView time;
    public CheckBox checkBox;

    public PriceViewHolder2(PriceAdapter priceAdapter) {
        this.adapter = priceAdapter;
    }
}

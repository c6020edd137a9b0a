/*
 * A plain holder for the four text views of a price row, plus the adapter that built it.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.widget.TextView;

public final class PriceViewHolder {

    /**
     * 品类
     */
    public TextView variety;

    /**
     * 销售市场
     */
    public TextView market;

    /**
     * 价格
     */
    public TextView price;

    /**
     * 日期
     */
    public TextView date;

    final PriceListAdapter adapter;

    public PriceViewHolder(PriceListAdapter adapter) {
        this.adapter = adapter;
    }

}

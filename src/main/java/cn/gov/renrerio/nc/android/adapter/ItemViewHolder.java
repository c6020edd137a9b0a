/*
 * Holds a row's title, subtitle, detail, sub, price and count text views and its check box,
 * together with the SupplyDemandAdapter that created it.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * ViewHolder for caching row subviews.
 * 
 */
public final class ItemViewHolder {
	public TextView titleView;
	public TextView subtitleView;
	public TextView detailView;
	public TextView subView;
	public CheckBox checkBox;
	public TextView priceView;
	public TextView countView;
	final SupplyDemandAdapter owner;

	public ItemViewHolder(SupplyDemandAdapter owner) {
		this.owner = owner;
	}
}

/*
 * Flips a row's checkbox when the row itself is tapped and stores the new state in the
 * ShopProfile. The setChecked call also fires SupplyDemandCheckListener, which has already written
 * the same value, so the second write changes nothing.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.view.View;

import cn.gov.renrerio.nc.android.model.ShopProfile;

final class SupplyDemandClickListener
		implements android.view.View.OnClickListener {

	private final ShopProfile item;
	private final ItemViewHolder holder;
	final SupplyDemandAdapter adapter;

	SupplyDemandClickListener(SupplyDemandAdapter adapter, ItemViewHolder holder, ShopProfile item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		holder.checkBox.setChecked(!holder.checkBox.isChecked());
		item.setSelected(holder.checkBox.isChecked());
	}
}

/*
 * Keeps one ShopProfile's selected flag in step with its row checkbox. It writes the new checked
 * state each time the box changes, whether by a tap or by setChecked.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.widget.CompoundButton;

import cn.gov.renrerio.nc.android.model.ShopProfile;

final class SupplyDemandCheckListener
		implements android.widget.CompoundButton.OnCheckedChangeListener {

	private final ShopProfile item;
	final SupplyDemandAdapter adapter;

	SupplyDemandCheckListener(SupplyDemandAdapter adapter, ShopProfile item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		item.setSelected(flag);
	}
}

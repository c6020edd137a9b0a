/*
 * Orders EudItem values ascending by their sort key, using the key's own compareTo. The held
 * WholesaleMarketActivity plays no part in the comparison.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import java.util.Comparator;

import cn.gov.renrerio.nc.android.model.EudItem;

final class WholesaleMarketItemComparator implements Comparator<EudItem> {

	final WholesaleMarketActivity activity;
	
	WholesaleMarketItemComparator(WholesaleMarketActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final int compare(EudItem first, EudItem second) {
		return first.getSortKey().compareTo(second.getSortKey());
	}
	
}

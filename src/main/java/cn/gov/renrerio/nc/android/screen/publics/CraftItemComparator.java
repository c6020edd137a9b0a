/*
 * Orders CraftItem values ascending by their sort key, using the key's own compareTo. The held
 * CraftActivity plays no part in the comparison.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import java.util.Comparator;

import cn.gov.renrerio.nc.android.model.CraftItem;

/**
 * Comparator for sorting 
 */
final class CraftItemComparator implements Comparator<CraftItem> {

	final CraftActivity activity;
	
	CraftItemComparator(CraftActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final int compare(CraftItem item1, CraftItem item2) {
		return item1.getSortKey().compareTo(item2.getSortKey());
	}

}

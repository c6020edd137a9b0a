/*
 * Orders Craft objects by the natural order of their sort key strings, for
 * VarietiesListActivity.showList. Non-Craft arguments fail the cast.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import java.util.Comparator;

import cn.gov.renrerio.nc.android.model.Craft;

final class VarietiesComparator implements Comparator {
	final VarietiesListActivity activity;

	VarietiesComparator(VarietiesListActivity activity) {
		this.activity = activity;
	}


	@Override
	public final int compare(Object arg0, Object arg1) {
		Craft craft0 = (Craft) arg0;
		Craft craft1 = (Craft) arg1;
		return craft0.getSortKey().compareTo(craft1.getSortKey());
	}
}

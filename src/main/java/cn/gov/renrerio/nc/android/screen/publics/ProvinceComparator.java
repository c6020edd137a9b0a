/*
 * Orders Province objects by the natural order of their sort key strings. Both arguments must be
 * Province instances or the casts throw ClassCastException.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import java.util.Comparator;

import cn.gov.renrerio.nc.android.model.Province;

final class ProvinceComparator implements Comparator {
	final ProvinceActivity activity;

	ProvinceComparator(ProvinceActivity activity) {
		this.activity = activity;
	}


	@Override
	public final int compare(Object arg0, Object arg1) {
		Province p0 = (Province) arg0;
		Province p1 = (Province) arg1;
		return p0.getSortKey().compareTo(p1.getSortKey()); //所有省份按照字母先后顺序显示
	}

}

/*
 * Confirms the province for ProvinceActivity through its shared intent. Without precise location,
 * or without a located province, it returns the GPS key and name kept in the application settings.
 * Otherwise it sends the located province and either finishes or opens a deeper level.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.app.Activity;
import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;

/**
 * Confirm the located province, or return the stored setting
 */
final class ProvinceActivityConfirmClickListener implements View.OnClickListener {

	final ProvinceActivity activity;
	
	ProvinceActivityConfirmClickListener(ProvinceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// The null check on gpsProvince also keeps the later branch from dereferencing a missing
		// province.
		if (!activity.usePrecision || activity.gpsProvince == null) {
			activity.intent.putExtra("index", NcApplication.getInstance().getSettings().getGpsKey());
			activity.intent.putExtra("name", NcApplication.getInstance().getSettings().getGpsName());
			activity.setResult(Activity.RESULT_OK, activity.intent);
			activity.finish();
		} else if (!activity.defaultName.equals(activity.gpsProvince.getName())) {
			activity.intent.putExtra("pro_index", activity.gpsProvince.getProvinceIndex());
			activity.intent.putExtra("index", activity.gpsProvince.getIndex());
			activity.intent.putExtra("name", activity.gpsProvince.getName());
			
			// A province without children is final and is returned. Otherwise the intent is
			// started with request code 0 for a further pick.
			if (ProvinceActivity.hasNoChildren(activity.gpsProvince.getIndex())) {
				activity.setResult(Activity.RESULT_OK, activity.intent);
				activity.finish();
			} else {
				activity.startActivityForResult(activity.intent, 0);
			}
		}
	}

}

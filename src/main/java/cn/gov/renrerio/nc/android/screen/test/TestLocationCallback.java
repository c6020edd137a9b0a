/*
 * Handles a location fix: it shows the latitude and longitude in the activity's locationView and
 * removes both the network and GPS listeners from the LocationManager, so updates stop after the
 * first fix that arrives.
 */
package cn.gov.renrerio.nc.android.screen.test;

import cn.gov.renrerio.nc.app.callback.LocationListener2;
import cn.gov.renrerio.nc.util.GpsLocationListener;

final class TestLocationCallback implements LocationListener2 {
	final TestActivity activity;

	TestLocationCallback(TestActivity testActivity) {
		activity = testActivity;
	}

	@Override
	public final void onLocation(double lat, double lng) {
		StringBuilder sb = new StringBuilder();
		// Produces text such as 你当前的位置(经纬度):(31.2,121.5).
		sb.append("你当前的位置(经纬度):").append("(").append(lat).append(",").append(lng).append(")");
		if(activity.networkListener != null){
			((GpsLocationListener) activity.networkListener).setCallback(null);
		}
		if(activity.gpsListener != null){
			((GpsLocationListener) activity.gpsListener).setCallback(activity.locationCallback);
		}
		if(activity.locationManager != null){
			activity.locationManager.removeUpdates(activity.networkListener);
			activity.locationManager.removeUpdates(activity.gpsListener);
		}
		activity.locationView.setText(sb.toString());
	}
}

/*
 * Starts location updates from the network provider every 3 s and from GPS every 5 s, each through
 * a new GpsLocationListener that reports to the activity's locationCallback. It then prints every
 * provider name and whether GPS is enabled to standard output. Both listeners are stored on the
 * activity so TestLocationCallback and onDestroy can remove them.
 */
package cn.gov.renrerio.nc.android.screen.test;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import cn.gov.renrerio.nc.util.GpsLocationListener;

import java.util.List;

final class ProviderTestClickListener implements View.OnClickListener {
	final TestActivity activity;

	ProviderTestClickListener(TestActivity testActivity) {
		activity = testActivity;
	}

	@Override
	public final void onClick(View v) {
		// Each press removes the previous pair, creates new listeners and overwrites the fields. onDestroy and
		// TestLocationCallback reach only the latest pair.
		activity.locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
		if (activity.networkListener != null) activity.locationManager.removeUpdates(activity.networkListener);
		if (activity.gpsListener != null) activity.locationManager.removeUpdates(activity.gpsListener);
		activity.networkListener = new GpsLocationListener(activity.locationManager);
		((GpsLocationListener) activity.networkListener).setCallback(activity.locationCallback);
		// A minimum distance of 0 means updates are limited only by the time interval.
		activity.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, activity.networkListener);
		
		activity.gpsListener = new GpsLocationListener(activity.locationManager);
		((GpsLocationListener) activity.gpsListener).setCallback(activity.locationCallback);
		activity.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, activity.gpsListener);
		
		// getAllProviders lists providers whether or not they are enabled.
		List<String> providers = activity.locationManager.getAllProviders();
		for(String s : providers){
			System.out.println(s);
		}
		System.out.println("是否开启GPS:" + activity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
	}
}

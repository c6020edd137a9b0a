/*
 * Receives a location fix for the login screen: it stores the coordinates as strings on the shared
 * device info and stops further updates, and only if the location flag is still set does it report
 * the position and disable location.
 */
package cn.gov.renrerio.nc.android.screen.login;

import cn.gov.renrerio.nc.app.callback.LocationListener2;

final class LocationReceiver implements LocationListener2 {
	final LoginActivity activity;

	LocationReceiver(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onLocation(double latitude, double longitude) {
		activity.clientInfo.setLatitude(String.valueOf(latitude));
        activity.clientInfo.setLongitude(String.valueOf(longitude));
        activity.stopLocationUpdates();
        if (activity.clientInfo.isFlag()) {
        	activity.dataManager.reportLocation(activity.clientInfo.getPhoneNumber(), activity.clientInfo.getLatitude(), activity.clientInfo.getLongitude());
        	activity.setLocationEnabled(false);
        }
	}
	
}

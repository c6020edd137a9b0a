package cn.gov.renrerio.nc.util;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import cn.gov.renrerio.nc.app.callback.LocationListener2;

public final class GpsLocationListener 
	implements LocationListener {

    /**
     * Static, so all instances share one best fix.
     */
    private static Location lastLocation;

    private double latitude;
    private double longitude;
    private double accuracy;

    private LocationManager locationManager;
    private LocationListener2 callback;

    public GpsLocationListener(LocationManager locationManager) {
        this.locationManager = locationManager;
    }
    
    /**
     * Stores the reading and passes only latitude and longitude to the callback, if one is set.
     */
    private void updateLocation(Location location) {
    	latitude = location.getLatitude();
    	String string1 = "GPSTEST  Latitude:" + latitude; 
    	longitude = location.getLongitude();
    	String string2 = "GPSTEST  Longitude:" + longitude; 
    	accuracy = location.getAccuracy();
    	String string3 = "GPSTEST  Accuracy:" + accuracy;
    	if(callback != null) {
    		callback.onLocation(latitude, longitude);
    	}
    }

    public final void setCallback(LocationListener2 locationListener) {
        callback = locationListener;
    }

    /**
     * The first fix is always accepted. Later fixes replace it only when isBetterLocation says so.
     */
    @Override
    public final void onLocationChanged(Location location) {
    	
    	String string = "GPSTEST   Got New Location of provider:" + location.getProvider();
    	
        if (lastLocation != null) {
            boolean updateLocation = isBetterLocation(location, lastLocation);
            if (updateLocation && updateLocation) {
                lastLocation = location;
                updateLocation(location);
            }
        } else {
            lastLocation = location;
            updateLocation(location);
        }
        
        // After a fix from the "network" provider this listener is removed from the manager, so no
        // further updates arrive.
        if ("network".equals(location.getProvider())) {
            locationManager.removeUpdates(this);
        }

    }

    @Override
    public final void onStatusChanged(String s, int i, Bundle bundle) {
    	
    }

    @Override
    public final void onProviderEnabled(String s) {
    	
    }

    @Override
    public final void onProviderDisabled(String s) {
    	
    }

    /**
     * Milliseconds, matching Location.getTime().
     */
    private static int THIRTY_SECONDS = 1000 * 30;
    /** Determines whether one Location reading is better than the current Location fix
      * @param location  The new Location that you want to evaluate
      * @param currentBestLocation  The current Location fix, to which you want to compare the new one
      */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        boolean isBetter = false;
        
        if (currentBestLocation == null) {
            // A new location is always better than no location
            isBetter = true;
        } else {
        // Check whether the new location fix is newer or older
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        // A fix more than 30 s newer wins regardless of accuracy. One more than 30 s older always
        // loses.
        boolean isSignificantlyNewer = timeDelta > THIRTY_SECONDS;
        boolean isSignificantlyOlder = timeDelta < -THIRTY_SECONDS;
        boolean isNewer = timeDelta > 0;
        
        // If it's been more than thirty seconds since the current location, use the new location
        if (isSignificantlyNewer) {
            isBetter = true;
        } else if (isSignificantlyOlder) {
            // If the new location is more than thirty seconds older, it is worse
            isBetter = false;
        } else {
        	
            // Check whether the new location fix is more or less accurate
            int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
            boolean isLessAccurate = accuracyDelta > 0;
            boolean isMoreAccurate = accuracyDelta < 0;
            // 200 m of worse accuracy is tolerated only from the same provider. Example: a fix 20
            // s newer and 150 m worse wins from the same provider and loses from a different one.
            boolean isSignificantlyLessAccurate = accuracyDelta > 200;

            // Check if the old and new location are from the same provider
            boolean isFromSameProvider = isSameProvider(
					location.getProvider(),
					currentBestLocation.getProvider()
			);

            // Determine location quality using a combination of timeliness and accuracy
            if (isMoreAccurate) {
                isBetter = true;
            } else if (isNewer && !isLessAccurate) {
                isBetter = true;
            } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
                isBetter = true;
            }
          }
        }
        return isBetter;
    }
    
    /**
     * Null-safe: two null providers count as the same.
     */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
          return provider2 == null;
        }
        return provider1.equals(provider2);
    }
}

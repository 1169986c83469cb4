/*
 * Asks for a single location fix when constructed and hands it once to a callback. It also formats
 * coordinates as degree, minute and second rational strings with hemisphere letters. The
 * constructor registers an anonymous listener with LocationManager. When a fix arrives, the
 * listener calls the callback and then stopUpdates, which unregisters the listener and drops the
 * callback. getLastLocation reads the passive provider's cached fix without waiting.
 */
package com.prinovo.sdk.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

@SuppressWarnings("SynchronizeOnNonFinalField")
public class LocationFinder {

    private LocationManager locationManager;
    private LocationListener locationListener;
    private LocationCallback callback;
    /**
     * Shared by every toDms call; toDms is synchronized so concurrent callers do not mix their
     * output.
     */
    private static final StringBuilder coordinateBuilder = new StringBuilder(20);

    @SuppressLint("MissingPermission")
    public LocationFinder(Context context, LocationCallback callback) {
        // Reads the callback field through the outer instance, so once stopUpdates clears that
        // field nothing more is delivered.
        locationListener = new LocationListener() {
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }

            public void onLocationChanged(Location location) {
                if (LocationFinder.this.callback != null)
                    LocationFinder.this.callback.onCurrentLocationGathered(location);

                stopUpdates();
            }
        };

        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setSpeedRequired(false);
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
        // With a null looper, the fix is delivered on the calling thread, so the constructor must
        // run on a thread that has a looper.
        locationManager.requestSingleUpdate(criteria, locationListener, null);
    }

    /**
     * The sign is dropped; callers take the hemisphere from getLatitudeRef or getLongitudeRef.
     * Minutes and seconds are truncated, with seconds kept to thousandths: 12.5 gives d 12, m 30
     * and s 0, so the result is "12/1,30/1,0/1000".
     */
    public static synchronized String toDms(double degree) {
        degree = Math.abs(degree);
        int d = (int) degree;
        double remD = d * 60.0D;
        degree = (degree * 60.0D) - remD;
        int m = (int) degree;
        int s = (int) (((degree * 60.0D) - m * 60.0D) * 1000.0D);
        coordinateBuilder.setLength(0);
        coordinateBuilder.append(d);
        coordinateBuilder.append("/1,");
        coordinateBuilder.append(m);
        coordinateBuilder.append("/1,");
        coordinateBuilder.append(s);
        coordinateBuilder.append("/1000");
        return coordinateBuilder.toString();
    }

    public static String getLatitudeRef(double latitude) {
        // Zero latitude counts as north, just as zero longitude counts as east below.
        return latitude < 0.0D ? "S" : "N";
    }

    public static String getLongitudeRef(double longitude) {
        return longitude < 0.0D ? "W" : "E";
    }

    @SuppressLint("MissingPermission")
    public void stopUpdates() {
        // The guard makes a second call harmless once the listener has been removed.
        if (locationListener != null) {
            this.locationManager.removeUpdates(locationListener);
            locationListener = null;
        }

        callback = null;
    }

    public interface LocationCallback {
        void onCurrentLocationGathered(Location location);
    }

    @SuppressLint("MissingPermission")
    public Location getLastLocation() {
        return locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
    }
}

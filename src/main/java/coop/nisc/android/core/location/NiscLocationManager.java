/*
 * Gets one location fix with a timeout, combining live updates with a last-known fallback.
 * getLocation checks permission, records which providers are enabled, registers a listener on
 * each, and schedules a timer. Whichever happens first wins: a live fix from either provider
 * cancels the timer and removes both listeners, or the timer fires, removes them, and reports the
 * newer last-known location, or null. The provider flags, the receiver, the manager and the timer
 * are fields shared by these paths, and cancel stops both paths.
 */
package coop.nisc.android.core.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import coop.nisc.android.core.util.UtilPermission;

import java.util.Timer;
import java.util.TimerTask;

public class NiscLocationManager {

    public interface LocationReceivedListener {
        void onLocationReceived(Location location);
    }

    /**
     * These are set by locationAvailable and read when registering listeners and in the timer
     * fallback; a provider whose check throws keeps its earlier value.
     */
    private boolean gpsEnabled = false;
    private boolean networkEnabled = false;

    LocationReceivedListener locationReceivedListener;
    LocationManager locationManager;
    Timer timer;

    /**
     * Runs on the Timer thread after the timeout; if gps was fixed at time 1000 and network at
     * 900, gps is reported, and when the times are equal, network wins.
     */
    private class GetLastLocation extends TimerTask {
        @Override
        public void run() {
            // Removing the live listeners first stops a late fix from reaching the receiver after
            // this fallback result.
            locationManager.removeUpdates(locationListenerGps);
            locationManager.removeUpdates(locationListenerNetwork);

            Location netLoc = null;
            Location gpsLoc = null;

            if (gpsEnabled) {
                gpsLoc = locationManager.getLastKnownLocation("gps");
            }

            if (networkEnabled) {
                netLoc = locationManager.getLastKnownLocation("network");
            }
            if (gpsLoc != null && netLoc != null) {
                if (gpsLoc.getTime() > netLoc.getTime()) {
                    locationReceivedListener.onLocationReceived(gpsLoc);
                } else {
                    locationReceivedListener.onLocationReceived(netLoc);
                }
            } else if (gpsLoc != null) {
                locationReceivedListener.onLocationReceived(gpsLoc);
            } else if (netLoc != null) {
                locationReceivedListener.onLocationReceived(netLoc);
            } else {
                // The receiver gets null when neither provider had a last-known location, so it
                // must handle that case.
                locationReceivedListener.onLocationReceived(null);
            }
        }
    }

    /**
     * Passes a radius of 0, so updates are not filtered by distance moved.
     */
    public boolean getLocation(final Context context, LocationReceivedListener locationReceivedListener, long timeInterval) {
        return getLocation(context, locationReceivedListener, timeInterval, 0);
    }

    public boolean getLocation(final Context context, LocationReceivedListener locationReceivedListener, long timeInterval, int radiusInterval) {

        // Returns false before any state changes when location permission is missing.
        if ( !UtilPermission.hasLocationPermission(context) ) {
            return false;
        }

        this.locationReceivedListener = locationReceivedListener;

        // The system service is looked up once and then reused by later calls.
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        // The receiver is already stored at this point, but no listener or timer is started when
        // both providers are off.
        if (!locationAvailable(context)) {
            return false;
        }

       if (gpsEnabled && UtilPermission.hasLocationPermission(context)) {
            // A minimum time of 0 asks for updates as often as the provider gives them;
            // radiusInterval is the minimum distance between updates.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, radiusInterval, locationListenerGps);
        }

        if (networkEnabled && UtilPermission.hasLocationPermission(context)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, radiusInterval, locationListenerNetwork);
        }
        
        // The timer delay is timeInterval in milliseconds, so with 5000 the fallback runs after
        // five seconds unless a live fix comes first.
        timer = new Timer();
        timer.schedule(new GetLastLocation(), timeInterval);
        
        return true;
    }

    /**
     * Refreshes both provider flags and returns true if either provider is enabled; it may be
     * called alone before getLocation.
     */
    public boolean locationAvailable(final Context context) {

        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        // exceptions will be thrown if provider is not permitted.
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        //don't start listeners if no provider is enabled
        return gpsEnabled || networkEnabled;
    }

    /**
     * Stops a pending timeout and removes both listeners; either step is skipped if the timer or
     * manager was never created.
     */
    public void cancel(final Context context) {

        if (timer != null) {
            timer.cancel();
        }
        if (locationManager != null && UtilPermission.hasLocationPermission(context)) {
            locationManager.removeUpdates(locationListenerGps);
            locationManager.removeUpdates(locationListenerNetwork);
        }
    }

    /**
     * The first gps fix cancels the timeout, delivers the location, and unregisters both
     * listeners, so only one result is reported.
     */
    private final LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
            timer.cancel();
            locationReceivedListener.onLocationReceived(location);
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(locationListenerNetwork);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Mirrors the gps listener: a network fix wins in the same way and removes the gps listener as
     * well.
     */
    private final LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            timer.cancel();
            locationReceivedListener.onLocationReceived(location);
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(locationListenerGps);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

}

/*
 * Declares the utility calls a page can make, along with the accuracy levels a page passes to
 * getGeolocation and the key names of the JSON object sent back to its callback.
 */
package coop.nisc.android.core.ui.jsinterface;

import android.location.Location;

public interface UtilJavaScriptInterface {
    // Geolocation accuracy levels and JSON field names exposed to JS
    int LOW_ACCURACY = 1;
    int FAIR_ACCURACY = 2;
    int GOOD_ACCURACY = 3;
    int BETTER_ACCURACY = 4;
    int BEST_ACCURACY = 5;
    String LATITUDE_FIELD = "latitude";
    String LONGITUDE_FIELD = "longitude";
    String ALTITUDE_FIELD = "altitude";
    String BEARING_FIELD = "bearing";
    String SPEED_FIELD = "speed";
    String TIME_FIELD = "time";
    String ACCURACY_FIELD = "accuracy";
    String ERROR_FIELD="error";

    /**
     * accuracy should be one of the levels above; callback is an id that is sent back unchanged
     * when the result is delivered.
     */
    void getGeolocation(int accuracy, final int callback);


    void onLocationReceived(final Location location);


    void dismissWebView() ;
}

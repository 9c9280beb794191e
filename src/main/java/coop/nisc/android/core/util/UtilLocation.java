/*
 * Answers location questions for a Context and opens the system location settings screen; each
 * method stands alone and keeps no state. isLocationEnabled hands its check to a new
 * NiscLocationManager on each call.
 */
package coop.nisc.android.core.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import coop.nisc.android.core.location.NiscLocationManager;

public final class UtilLocation {

    public static final String FRAG_ENABLE_LOCATION_TAG = "FRAG_ENABLE_LOCATION_TAG";

    private UtilLocation() {}

    /**
     * True when the LocationManager lists any provider at all, whether or not that provider is
     * switched on.
     */
    public static boolean hasLocationSensor(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return !lm.getAllProviders().isEmpty();
    }

    public static boolean isLocationEnabled(Context context) {
        NiscLocationManager nlm = new NiscLocationManager();
        return nlm.locationAvailable(context);
    }

    /**
     * No new-task flag is added, so the context passed in should be an Activity.
     */
    public static void promptLocationSetting (Context context) {
        // prompt person to turn on location in settings
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

}

/*
 * Answers a page's location request asynchronously. getGeolocation stores the page's callback id,
 * turns the accuracy level into a number, and asks a new NiscLocationManager for a location,
 * passing itself as the listener. onLocationReceived later builds a JSON object holding either the
 * position fields or an error, and runs JavaScript in the WebView that passes the callback id and
 * that object to smarthubPrivate._callbackHandler. dismissWebView finishes the hosting Activity.
 */
package coop.nisc.android.core.ui.jsinterface;

import android.app.Activity;
import android.location.Location;
import android.webkit.WebView;

import com.google.gson.stream.JsonWriter;

import coop.nisc.android.core.location.NiscLocationManager;
import coop.nisc.android.core.log.impl.Logger;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

public class OldUtilJavaScriptInterface implements NiscLocationManager.LocationReceivedListener, UtilJavaScriptInterface {

    // Mapping accuracy flags into actual accuracy
    public static final HashMap<Integer, Float> accuracyMappings = new HashMap<>();

    static {
        accuracyMappings.put(LOW_ACCURACY, 3000.0f);
        accuracyMappings.put(FAIR_ACCURACY, 1000.0f);
        accuracyMappings.put(GOOD_ACCURACY, 100.0f);
        accuracyMappings.put(BETTER_ACCURACY, 10.0f);
        accuracyMappings.put(BEST_ACCURACY, 1.0f);
    }


    /**
     * Holds only the latest callback id, so an answer that arrives after a second getGeolocation
     * call is sent with the newer id.
     */
    private int mCallback;
    private WebView webView;
    private Activity act;

    public OldUtilJavaScriptInterface(Activity act, WebView webView) {
        this.webView = webView;
        this.act = act;
    }

    @Override
    public void getGeolocation(int accuracy, final int callback) {
        final NiscLocationManager locationManager = new NiscLocationManager();
        // Stored before the request is made, so a listener call that happens during getLocation
        // already sees the right id.
        mCallback = callback;
        // For example, level GOOD_ACCURACY (3) passes 100 as the last argument; 10000L is passed
        // unchanged.
        locationManager.getLocation(act, this, 10000L, getIntAccuracyMapping(accuracy));
    }

    @Override
    public void onLocationReceived(final Location location) {
        // Returns without any callback when no Activity is held, so the page never hears back in
        // that case.
        if (act == null) {
            return;
        }
        // WebView calls must run on the UI thread, and this listener may be called from another
        // thread.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (location == null) {
                    final String json = getJsonForError("Unable to find location");
                    // The JSON goes in unquoted as the second argument, so the page gets an object
                    // literal; if building the JSON failed, the argument is the text null.
                    webView.loadUrl("javascript:smarthubPrivate._callbackHandler("
                            + mCallback + ", " + json + ")");

                } else {
                    final String json = getJsonFromLocation(location);
                    webView.loadUrl("javascript:smarthubPrivate._callbackHandler("
                            + mCallback + ", " + json + ")");
                }
            }
        });
    }

    @Override
    public void dismissWebView() {
        // Does nothing when no Activity is held.
        if (act != null) {
            act.finish();
        }
    }

    /**
     * Unknown levels, such as 0 or 6, fall back to 100, the same value as GOOD_ACCURACY.
     */
    private int getIntAccuracyMapping(int accuracy) {
        if (accuracyMappings.containsKey(accuracy)) {
            return accuracyMappings.get(accuracy).intValue();
        } else {
            return 100;
        }
    }

    private String getJsonForError(String error) {
        String json = null;

        try {
            final StringWriter writer = new StringWriter();
            final JsonWriter jw = new JsonWriter(writer);

            // Writes a one-field object such as {"error":"Unable to find location"}.
            jw.beginObject();
            jw.name(ERROR_FIELD);
            jw.value(error);
            jw.endObject();
            jw.flush();

            json = writer.toString();

            Logger.d(UtilJavaScriptInterface.class, "getGeolocation() json: " + json);
        } catch (IOException e) {
            Logger.e(UtilJavaScriptInterface.class, "Error creating json for geolocation", e);
        }

        return json;
    }

    private String getJsonFromLocation(Location location) {
        String json = null;
        try {
            final StringWriter writer = new StringWriter();
            final JsonWriter jw = new JsonWriter(writer);

            jw.beginObject();
            jw.name(LATITUDE_FIELD);
            // Every number is written as a JSON string; a latitude of 45.5 becomes "45.5", so the
            // page has to parse each value itself.
            jw.value(String.valueOf(location.getLatitude()));
            jw.name(LONGITUDE_FIELD);
            jw.value(String.valueOf(location.getLongitude()));
            jw.name(ALTITUDE_FIELD);
            jw.value(String.valueOf(location.getAltitude()));
            jw.name(BEARING_FIELD);
            jw.value(String.valueOf(location.getBearing()));
            jw.name(SPEED_FIELD);
            jw.value(String.valueOf(location.getSpeed()));
            jw.name(TIME_FIELD);
            jw.value(String.valueOf(location.getTime()));
            jw.name(ACCURACY_FIELD);
            jw.value(String.valueOf(location.getAccuracy()));
            jw.endObject();
            jw.flush();

            json = writer.toString();

            Logger.d(UtilJavaScriptInterface.class, "getGeolocation() json: " + json);
        } catch (IOException e) {
            Logger.e(UtilJavaScriptInterface.class, "Error creating json for geolocation", e);
        }
        return json;
    }


}

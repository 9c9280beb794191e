/*
 * Stand-in for Firebase Crashlytics (not the library), written from the app's calls. Crash reporting is an online
 * service that can't be had here: this keeps the collection flag, user id and keys it is given and sends nothing.
 */
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;
    private String userId;
    private final Map<String, String> customKeys = new HashMap<>();

    public static FirebaseCrashlytics getInstance() {
        // Never throws; the real one throws IllegalStateException while no default FirebaseApp is
        // initialised.
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void log(String message) {
    }

    public void recordException(Throwable throwable) {
    }
}

/*
 * Starts the Wi-Fi-only variant as a WifiApplication and hands the base class this app's generated
 * BuildConfig class.
 */
package coop.nisc.android.flathead;

import coop.nisc.android.core.application.WifiApplication;

/**
 * Provides wrapper for the Wi-Fi-only variant of the app
 */
public class FlatheadWifiApplication extends WifiApplication {

    public FlatheadWifiApplication() {
        // The BuildConfig class is handed to the base application, as FlatheadApplication does.
        super(BuildConfig.class);
    }

}

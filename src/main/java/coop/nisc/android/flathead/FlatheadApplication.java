/*
 * Application class that hands the super constructor an identifier string and this build's
 * BuildConfig class.
 */
package coop.nisc.android.flathead;

import coop.nisc.android.core.application.CustomApplication;

/**
 * Provides wrapper for the app
 */
public class FlatheadApplication extends CustomApplication {

    public FlatheadApplication() {
        super("flatheadelectric", BuildConfig.class);
    }

}

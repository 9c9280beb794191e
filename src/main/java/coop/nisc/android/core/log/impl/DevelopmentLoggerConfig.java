/*
 * Sets verbose as the lowest priority at which Logger records throwables to Crashlytics.
 */
package coop.nisc.android.core.log.impl;

import android.util.Log;

import coop.nisc.android.core.log.LoggerConfig;

public class DevelopmentLoggerConfig implements LoggerConfig {

    @Override
    public int getMinimumExceptionLoggingLevel() {
        return Log.VERBOSE;
    }

}

/*
 * Logger records throwables to Crashlytics only at warning priority or above, not lower.
 */
package coop.nisc.android.core.log.impl;

import android.util.Log;

import coop.nisc.android.core.log.LoggerConfig;

public class ProductionLoggerConfig implements LoggerConfig {

    @Override
    public int getMinimumExceptionLoggingLevel() {
        return Log.WARN;
    }

}

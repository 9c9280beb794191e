package coop.nisc.android.core.log;

/**
 * Defines what the logger class can use to establish its behavior
 */
public interface LoggerConfig {

    /**
     * Priority threshold, as an android.util.Log level, at or above which a supplied throwable is
     * recorded as an exception.
     */
    int getMinimumExceptionLoggingLevel();

}

package coop.nisc.android.core.log.impl;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.log.LoggerConfig;
import coop.nisc.android.core.util.UtilString;

/**
 * Mobile Logger that provides logging methods with log levels behavior.
 * Log messages will appear in Logcat in development and in Crashlytics
 * in production
 */
public final class Logger {

    /**
     * Substituted when a caller passes a null or empty message, so the output always has text.
     */
    @NonNull
    private static final String NO_MESSAGE_PROVIDED = "No message";

    /**
     * Read on every crash-reporting log call that carries a throwable, so setConfiguration must
     * run before the first such call.
     */
    private static LoggerConfig loggerConfig;

    /**
     * Logger should not be instantiated by constructor
     */
    private Logger() {
        // not instantiable
    }

    /**
     * Sets the configuration that will adjust the behavior of log messaging
     *
     * @param configuration Implementation of the configuration
     */
    public static void setConfiguration(@NonNull LoggerConfig configuration) {
        // Replaces any earlier configuration; the latest call wins for all later log calls.
        loggerConfig = configuration;
    }

    /**
     * Sends a verbose message to the logging provider
     *
     * @param tag     The tag for the log message
     * @param message The message to log
     */
    public static void v(@NonNull Class<?> tag, @NonNull String message) {
        log(Log.VERBOSE, tag, message);
    }

    /**
     * Sends a verbose message to the logging provider
     *
     * @param tag       The tag for the log message
     * @param message   The message to log
     * @param throwable The exception to be logged to the logging provider
     */
    public static void v(@NonNull Class<?> tag, @NonNull String message, @Nullable Throwable throwable) {
        log(Log.VERBOSE, tag, message, throwable);
    }

    /**
     * Sends a debug message to the logging provider
     *
     * @param tag     The tag for the log message
     * @param message The message to log
     */
    public static void d(@NonNull Class<?> tag, @NonNull String message) {
        log(Log.DEBUG, tag, message);
    }

    /**
     * Sends a debug message to the logging provider
     *
     * @param tag       The tag for the log message
     * @param message   The message to log
     * @param throwable The exception to be logged to the logging provider
     */
    public static void d(@NonNull Class<?> tag, @NonNull String message, @Nullable Throwable throwable) {
        log(Log.DEBUG, tag, message, throwable);
    }

    /**
     * Sends an info message to the logging provider
     *
     * @param tag     The tag for the log message
     * @param message The message to log
     */
    public static void i(@NonNull Class<?> tag, @NonNull String message) {
        log(Log.INFO, tag, message);
    }

    /**
     * Sends an info message to the logging provider
     *
     * @param tag       The tag for the log message
     * @param message   The message to log
     * @param throwable The exception to be logged to the logging provider
     */
    public static void i(@NonNull Class<?> tag, @NonNull String message, @Nullable Throwable throwable) {
        log(Log.INFO, tag, message, throwable);
    }

    /**
     * Sends a warning message to the logging provider
     *
     * @param tag     The tag for the log message
     * @param message The message to log
     */
    public static void w(@NonNull Class<?> tag, @NonNull String message) {
        log(Log.WARN, tag, message);
    }

    /**
     * Sends a warning message to the logging provider
     *
     * @param tag       The tag for the log message
     * @param message   The message to log
     * @param throwable The exception to be logged to the logging provider
     */
    public static void w(@NonNull Class<?> tag, @NonNull String message, @Nullable Throwable throwable) {
        log(Log.WARN, tag, message, throwable);
    }

    /**
     * Sends an error message to the logging provider
     *
     * @param tag     The tag for the log message
     * @param message The message to log
     */
    public static void e(@NonNull Class<?> tag, @NonNull String message) {
        log(Log.ERROR, tag, message);
    }

    /**
     * Sends an error message to the logging provider
     *
     * @param tag       The tag for the log message
     * @param message   The message to log
     * @param throwable The exception to be logged to the logging provider
     */
    public static void e(@NonNull Class<?> tag, @NonNull String message, @Nullable Throwable throwable) {
        log(Log.ERROR, tag, message, throwable);
    }

    /**
     * Sends a message at the given level to the logging provider
     *
     * @param priority The level to log
     * @param tag      The tag for the log message
     * @param message  The message to log
     */
    private static void log(int priority, Class<?> tag, @NonNull String message) {
        // A null throwable means only the message is written and no exception is recorded.
        log(priority, tag, message, null);
    }

    /**
     * Sends a log message to the logging provider if the mobile
     * app is running with production logging enabled or will send
     * to Logcat otherwise
     *
     * @param priority  The level to log
     * @param tag       The tag for the log message
     * @param message   The message to log
     * @param throwable The exception to be logged to the logging provider
     */
    private static void log(int priority, @NonNull Class<?> tag, @NonNull String message, @Nullable Throwable throwable) {
        // Verify the tag and message are valid
        if (UtilString.isNullOrEmpty(message)) {
            // Keeps Logcat and Crashlytics entries non-empty even when the caller gave no text.
            message = NO_MESSAGE_PROVIDED;
        }

        // When crash reporting is on, messages go to Crashlytics and are not also printed to
        // Logcat unless Crashlytics fails.
        if (NiscMobileApplication.isCrashReportingEnabled()) {
            try {
                // Log to Crashlytics
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                // Every message is written as a Crashlytics breadcrumb, whatever its priority.
                crashlytics.log(getLogString(priority, tag, message));
                // The throwable is recorded as a non-fatal exception only at or above the
                // configured threshold; below it the breadcrumb still carries the message.
                if (throwable != null && priority >= loggerConfig.getMinimumExceptionLoggingLevel()) {
                    crashlytics.recordException(throwable);
                }
            } catch (IllegalStateException e) {
                // Falls back to Logcat when Crashlytics throws IllegalStateException, using the
                // same format as the non-reporting branch.
                Log.println(priority, tag.getSimpleName(), message +
                    (throwable != null ? "\n" + Log.getStackTraceString(throwable) : "")
                );
            }
        } else {
            // The stack trace is appended after a newline, so message and trace reach Logcat as a
            // single entry.
            Log.println(priority, tag.getSimpleName(), message +
                (throwable != null ? "\n" + Log.getStackTraceString(throwable) : "")
            );
        }
    }

    /**
     * Retrieves the formatted output for the log provider
     * to include context for the severity and source of the log
     *
     * @param priority  The level to log
     * @param tag       The tag for the log message
     * @param message   The message to log
     * @return The formatted message
     */
    private static String getLogString(int priority, Class<?> tag, String message) {
        // Builds a Logcat-style prefix, for example "W/" for Log.WARN, so Crashlytics breadcrumbs
        // show their severity.
        String priorityToken;
        switch (priority) {
            case Log.VERBOSE:
                priorityToken = "V/";
                break;
            case Log.DEBUG:
                priorityToken = "D/";
                break;
            case Log.INFO:
                priorityToken = "I/";
                break;
            case Log.WARN:
                priorityToken = "W/";
                break;
            case Log.ERROR:
                priorityToken = "E/";
                break;
            case Log.ASSERT:
                priorityToken = "A/";
                break;
            default:
                // Priorities outside the standard set get no prefix, leaving just the tag and
                // message.
                priorityToken = "";
        }

        // Concatenating the Class uses its toString, e.g. "class a.b.Foo", not the simple name
        // used for Logcat.
        return priorityToken + tag + ": " + message;
    }

}

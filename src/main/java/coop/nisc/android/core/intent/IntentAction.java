/*
 * Defines the action strings as compile-time constants, each built by joining one shared private
 * prefix to a suffix, so every action sits in one namespace. Because each value is a constant
 * expression, the compiler copies it into every class that reads it, so changing a value means
 * recompiling those classes too.
 */
package coop.nisc.android.core.intent;

/**
 * Final with only a private constructor, so it can be neither subclassed nor instantiated and
 * serves only as a holder of static strings.
 */
public final class IntentAction {

    /**
     * Each action is this prefix followed by its suffix; for example, ACTION_AUTO_LOGOUT is the
     * prefix followed by the text ACTION_AUTO_LOGOUT, and two actions match only if the whole
     * joined strings are equal.
     */
    private static final String ACTION_PREFIX = "coop.nisc.android.core.intent.action.";

    public static final String ACTION_AUTO_LOGOUT = ACTION_PREFIX + "ACTION_AUTO_LOGOUT";
    public static final String ACTION_BILL_DELETED = ACTION_PREFIX + "ACTION_BILL_DELETED";
    public static final String ACTION_BILL_DOWNLOADED = ACTION_PREFIX + "ACTION_BILL_DOWNLOADED";
    public static final String ACTION_BILL_DOWNLOAD_CANCELLED =
            ACTION_PREFIX + "ACTION_BILL_DOWNLOAD_CANCELLED";
    public static final String ACTION_BILL_DOWNLOAD_ERROR =
            ACTION_PREFIX + "ACTION_BILL_DOWNLOAD_ERROR";
    public static final String ACTION_BILL_NOT_AVAILABLE =
            ACTION_PREFIX + "ACTION_BILL_NOT_AVAILABLE";
    public static final String ACTION_DOCUMENT_DOWNLOADED =
            ACTION_PREFIX + " ACTION_DOCUMENT_DOWNLOADED";

    public static final String ACTION_DOCUMENT_DOWNLOAD_ERROR =
            ACTION_PREFIX + " ACTION_DOCUMENT_DOWNLOAD_ERROR";

    public static final String ACTION_DOCUMENT_DOWNLOAD_CANCEL =
            ACTION_PREFIX + " ACTION_DOCUMENT_DOWNLOAD_CANCEL";
    public static final String ACTION_GET_CONTACT_US_OPTIONS =
            ACTION_PREFIX + "ACTION_GET_CONTACT_US_OPTIONS";
    public static final String ACTION_GET_DAILY_INTERNET_USAGE =
            ACTION_PREFIX + "ACTION_GET_DAILY_INTERNET_USAGE";
    public static final String ACTION_GET_HOURLY_INTERNET_USAGE =
            ACTION_PREFIX + "ACTION_GET_HOURLY_INTERNET_USAGE";
    public static final String ACTION_GET_INTERNET_APPLICATION_USAGE = ACTION_PREFIX +
            "ACTION_GET_INTERNET_APPLICATION_USAGE";

    public static final String ACTION_GET_INTERNET_USAGE =
            ACTION_PREFIX + "ACTION_GET_INTERNET_USAGE";
    public static final String ACTION_GET_INTERVAL_READINGS =
            ACTION_PREFIX + "ACTION_GET_INTERVAL_READINGS";
    public static final String ACTION_GET_MONTHLY_INTERNET_USAGE =
            ACTION_PREFIX + "ACTION_GET_MONTHLY_INTERNET_USAGE";
    public static final String ACTION_GET_NOTIFICATIONS =
            ACTION_PREFIX + "ACTION_GET_NOTIFICATIONS";
    public static final String ACTION_GET_READ_METERS =
            ACTION_PREFIX + "ACTION_GET_READ_METERS";
    public static final String ACTION_GET_TELECOM_SERVICES =
            ACTION_PREFIX + "ACTION_GET_TELECOM_SERVICES";
    public static final String ACTION_GET_WIRELESS_USAGE=
            ACTION_PREFIX + "ACTION_GET_WIRELESS_USAGE";

    public static final String ACTION_INSERT_DOWNLOAD_ERROR =
            ACTION_PREFIX + "ACTION_INSERT_DOWNLOAD_ERROR";

    /**
     * The suffix here is RELOAD_NOTIFICATION rather than the field's own name, so anything
     * matching the raw text must use that suffix, not ACTION_RELOAD_NOTIFICATIONS.
     */
    public static final String ACTION_RELOAD_NOTIFICATIONS = ACTION_PREFIX + "RELOAD_NOTIFICATION";



    public static final String ACTION_START_USAGE_FETCH = ACTION_PREFIX + "ACTION_START_USAGE_FETCH";
    public static final String ACTION_SUBMIT_READ_METERS = ACTION_PREFIX + "ACTION_SUBMIT_READ_METERS";
    /**
     * Matching compares whole strings, so actions stay apart only while their suffixes differ; a
     * new action needs a suffix no other constant here uses, or two names would trigger the same
     * handling.
     */
    public static final String ACTION_UPDATE_ACCOUNTS =
            ACTION_PREFIX + "ACTION_UPDATE_ACCOUNTS";



    // prevent construction
    private IntentAction() {}
}

/*
 * String keys for settings kept per service provider, named for credentials, cached JSON with
 * matching age keys, display toggles, and OAuth and Wi-Fi tokens. PreferenceMigration removes many
 * of these from the global store. Keys outside its removal chain, such as OAUTH_TOKEN, the
 * NISC_SUPPORT_LOGIN keys, the WIFI keys and the TMS keys, stay in the global store after
 * migration. The strings are what is saved on disk, so changing one orphans any data stored under
 * the old value.
 */
package coop.nisc.android.core.preference;

public final class ProviderPreferenceKeys {

    /**
     * Migration removes PRIMARY_EMAIL_KEY and LAST_USED_EMAIL_KEY from the global store, but not
     * SECONDARY_EMAIL_KEY or COOKIE_STORE.
     */
    public static final String PRIMARY_EMAIL_KEY = "email";
    public static final String SECONDARY_EMAIL_KEY = "secondaryEmail";
    public static final String COOKIE_STORE = "cookieStore";
    public static final String USER_AUTH_KEY = "user";
    public static final String AUTH_SOURCE_KEY = "auth_source";
    public static final String PASSWORD_KEY = "password";
    public static final String PASSWORD_SALT_KEY = "passwordSalt";
    public static final String COMPANY_ID_KEY = "companyId";
    public static final String LAST_USED_EMAIL_KEY = "last_used_email";
    public static final String COOP_NAME_KEY = "coopName";
    public static final String COOP_EMAIL_KEY = "coopEmail";
    public static final String COOP_PHONE_NUMBER_KEY = "coopPhone";
    public static final String GATEWAY_COMPANY_ID_KEY = "gatewayCompanyId";
    public static final String GATEWAY_URL_KEY = "gatewayURL";
    public static final String COOP_IMAGE_RESOURCE_KEY = "coopImageResource";
    public static final String USER_HAS_MULTIPLE_ACCOUNTS_KEY = "userHasMultipleAccounts";
    public static final String OAUTH_TOKEN_EXPIRATION = "oauthTokenExpiration";
    public static final String OAUTH_TOKEN = "oauthToken";
    public static final String NISC_SUPPORT_LOGIN_REFRESH_TOKEN = "niscSupportLoginRefreshToken";
    public static final String NISC_SUPPORT_LOGIN_ACCESS_TOKEN = "niscSupportLoginAccessToken";
    public static final String NISC_SUPPORT_LOGIN_TOKEN_EXPIRATION = "niscSupportLoginTokenExpiration";
    public static final String NISC_SUPPORT_LOGIN_SALT = "niscSupportLoginSalt";
    /**
     * Holds a single separator character rather than a key name, and RSS_FEED_TYPE_DELIMITER below
     * does the same.
     */
    public static final String RSS_FEED_DELIMITER = ";";
    public static final String RSS_FEED_TYPE_DELIMITER = "|";
    public static final String DEFAULT_RSS_FEED_TYPE_KEY = "defaultRSSFeed";
    /**
     * Each cached JSON key here has a companion key of the same name plus Age, and migration
     * removes both keys of each pair from the global store.
     */
    public static final String CONTACT_TRACKING_JSON = "contactTrackingJson";
    public static final String CONTACT_TRACKING_JSON_AGE = "contactTrackingJsonAge";
    public static final String COOP_CONFIG_JSON = "coopConfigJson";
    public static final String COOP_CONFIG_JSON_AGE = "coopConfigJsonAge";
    public static final String SUBSCRIBER_REPORT_CDS_JSON = "subscriberReportCdsJson";
    public static final String SUBSCRIBER_REPORT_CDS_JSON_AGE = "subscriberReportCdsJsonAge";

    /**
     * Unlike the subscriber report pair above, migration leaves this TMS pair in the global store.
     */
    public static final String TMS_SUBSCRIBER_REPORT_CDS_JSON =  "tmsSubscriberReportCdsJson";
    public static final String TMS_SUBSCRIBER_REPORT_CDS_JSON_AGE = "tmsSubscriberReportCdsJsonAge";

    /**
     * Migration removes NO_SERVICE_LOCATIONS, TIMESTAMP_OF_LAST_NOTIFICATION_CHECK and the user
     * profile pair from the global store.
     */
    public static final String NO_SERVICE_LOCATIONS = "noServiceLocations";
    public static final String TIMESTAMP_OF_LAST_NOTIFICATION_CHECK = "timestampOfLastNotificationCheck";
    public static final String USER_PROFILE_JSON = "userProfileJson";
    public static final String USER_PROFILE_JSON_AGE = "userProfileJsonAge";
    /**
     * Migration removes SHOW_WEATHER, SHOW_USAGE, SHOW_DEMAND, SHOW_COST and the three map toggles
     * from the global store. SHOW_CONSUMPTION, SHOW_GENERATION, SHOW_NET and SHOW_TIME_OF_USE
     * further down are not removed.
     */
    public static final String SHOW_WEATHER = "showWeather";
    public static final String USER_PERMISSIONS = "userPermissions";
    public static final String SHOW_USAGE = "showUsage";
    public static final String SHOW_DEMAND = "showDemand";
    public static final String BLOCKED_NOTIFICATIONS_JSON = "blockedNotifications";
    public static final String SHOULD_LOGOUT = "shouldLogout";
    public static final String COOP_DETAIL_JSON = "coopDetail";
    public static final String SERVER_TIMEZONE = "serverTimeZone";
    public static final String SHOW_COST = "showCost";
    public static final String SHOW_OFFICES_ON_MAP = "showOffices";
    public static final String SHOW_DROPBOXES_ON_MAP = "showDropboxes";
    public static final String SHOW_MY_LOCATION_ON_MAP = "showCurrentLocation";
    /**
     * Migration removes both paperless billing keys from the global store.
     */
    public static final String PAPERLESS_BILLING_PROMPTED_USERS = "paperlessBillingPromptedUsers";
    public static final String PAPERLESS_BILLING_PROMPTED_IN_CURRENT_SESSION = "paperlessBillingPrompted";
    public static final String SELECTED_USAGE_METER_HASH_STRING = "selectedUsageMeterHash";
    public static final String COOP_HOSTNAME = "coopHostname";
    public static final String USAGE_FETCH_AGE = "usageFetchAge";
    /**
     * From here on, SENT_PUSH_TOKEN_TO_CLOUD_PORTAL is the only key that migration removes from
     * the global store, and all the other keys below stay there.
     */
    public static final String WEB_OAUTH_LOGIN_RESPONSE_JSON = "webOauthLoginResponseJson";
    public static final String OAUTH_LOGIN_RESPONSE_JSON = "oauthLoginResponseJson";
    public static final String SENT_PUSH_TOKEN_TO_CLOUD_PORTAL = "sentPushTokenToCloudPortal";
    public static final String BIDGELY_ELIGIBLE_ACCOUNT_INFO = "bidgelyEligibleAccountInfo";
    public static final String WIFI_TOKEN = "wifiToken";
    public static final String WIFI_REFRESH_TOKEN = "wifiRefreshToken";
    public static final String WIFI_TOKEN_LATEST_REFRESH_TIME = "wifiTokenLatestRefreshTime";
    public static final String WIFI_MANAGEABLE_DEVICES = "wifiManageableDevices";
    public static final String WIFI_FORCE_LIVE_UPDATE = "wifiForceLiveUpdate";
    public static final String PREPAID_LAST_UPDATED = "prepaidLastUpdated";
    public static final String CHANGE_EMAIL_IN_PROGRESS = "changeEmailInProgress";
    public static final String REFRESH_OUTAGES = "refreshOutages";
    public static final String ISP_OPTIONS = "ispOptions";
    public static final String LAST_SEEN_SERVICE_LOCATION = "lastSeenServiceLocation";
    public static final String TOU_RATE_PREFERENCES = "touRatePreferences";
    public static final String SHOW_CONSUMPTION = "showConsumption";
    public static final String SHOW_GENERATION = "showGeneration";
    public static final String SHOW_NET = "showNet";
    public static final String SHOW_TIME_OF_USE = "showTimeOfUse";
    public static final String USAGE_DEFAULT_COLOR_INDEX = "usageDefaultColorIndex";

    /**
     * Private constructor makes this a constants-only holder that cannot be instantiated.
     */
    private ProviderPreferenceKeys() {}
}

/*
 * Supplies the string keys under which values are stored and read, one constant per value. Some
 * keys are the public prefix joined to a name, others are bare names with no prefix, and the two
 * forms are mixed throughout, so a key's text can't be told from its field name. A writer and a
 * reader must use the same constant, since lookups match the exact, case-sensitive string. Every
 * key is a compile-time constant copied into each class that uses it, so changing one requires
 * recompiling its users.
 */
package coop.nisc.android.core.intent;

/**
 * Final with a private constructor and only static members, it can't be instantiated or extended.
 */
public final class IntentExtra {
    
    /**
     * Unlike the prefix in the action constants, this one is public, so other code can build keys
     * in the same style; for example, ACCOUNT becomes this prefix followed by Account.
     */
    public static final String PACKAGE_PREFIX = "coop.nisc.android.core.";

    public static final String ACCOUNT = PACKAGE_PREFIX + "Account";
    public static final String ACCOUNT_NUMBER = PACKAGE_PREFIX + "AccountNumber";
    public static final String ACCOUNT_SERVICE_MAP = PACKAGE_PREFIX + "AccountServiceMap";
    /**
     * Bare key with no prefix: the stored name is exactly accountSummariesKey, so code reading it
     * must not add the prefix.
     */
    public static final String ACCOUNT_SUMMARIES_KEY = "accountSummariesKey";
    public static final String ADVANCED_MODE = "advancedMode";
    public static final String AGREEMENT = PACKAGE_PREFIX + "agreement";
    public static final String ALERT_ACTION_SCRIPT = "alertActionScript";
    public static final String ALERT_ID = "alertId";
    public static final String ALLOW_UPDATING_PAYMENT_METHOD = "allowUpdatingPaymentMethod";
    public static final String ALL_ACCOUNTS_INACTIVE = "allAccountsInactive";
    /**
     * The field is AUTHENTICATED but the text ends in isAuthenticated; code that reads by raw
     * string must use the text, not the field name.
     */
    public static final String AUTHENTICATED = PACKAGE_PREFIX + "isAuthenticated";
    public static final String AUTO_PAY = PACKAGE_PREFIX + "AutoPay";
    public static final String AUTO_PAY_CHANGE_TYPE = PACKAGE_PREFIX + "autoPayChangeType";
    public static final String AUTO_PAY_SETTINGS = "autoPaySettings";
    public static final String AVAILABLE_ACCOUNT_TYPES = "availableAccountTypes";
    public static final String BEDTIME_PC_RESPONSE_LIST = "bedtimePcResponseList";


    public static final String BIDGELY_WIDGET_TEXT = PACKAGE_PREFIX + "BidgelyWidgetText";
    public static final String BIDGELY_WIDGET_TYPE = PACKAGE_PREFIX + "BidgelyWidgetType";
    public static final String BILLING_HISTORY_OVERVIEW = "billingHistoryOverview";
    public static final String BUDGET_ALERT_SUBSCRIPTIONS = "budgetAlertSubscriptions";
    public static final String BUDGET_BILLING_PROGRAMS = "budgetBillingPrograms";
    public static final String BUDGET_BILLING_USER_ENROLLED = "budgetBillingUserEnrolled";

    /**
     * The text ends in callbackNumber with a lower-case b, while STORE_CALL_BACK_NUMBER below ends
     * in storeCallBackNumber; case matters in the lookup, so copy these strings exactly.
     */
    public static final String CALL_BACK_NUMBER = PACKAGE_PREFIX + "callbackNumber";
    public static final String CARD_ACCT_TYPE = PACKAGE_PREFIX + "CardAcctType";
    public static final String CATEGORY = "category";
    public static final String CONDENSED_MODE = "condensedMode";
    public static final String CONNECTED_DEVICE = "connectedDevice";
    public static final String CONNECTED_DEVICE_MAC_ADDRESS = "connectedDeviceMacAddress";
    /**
     * These two keys start with a capital letter, unlike most bare keys here; a reader spelling
     * them consumerReadMeterData would not find the value.
     */
    public static final String CONSUMER_READ_METER_DATA = "ConsumerReadMeterData";
    public static final String CONSUMER_READ_METER_RESPONSE = "ConsumerReadMeterResponse";
    public static final String CONTACT = PACKAGE_PREFIX + "contact";
    public static final String CONTACT_COMMENTS = PACKAGE_PREFIX + "ContactComments";
    public static final String CONTACT_OPTION = PACKAGE_PREFIX + "ContactOption";
    public static final String COOP_DETAIL = PACKAGE_PREFIX + "CoopDetail";
    public static final String CPE_CONFIG = "cpeConfig";
    public static final String CPE_ID = "cpeId";
    public static final String CPE_LIST = "cpeList";
    public static final String CUSTOM_GADGET_PRIORITY = PACKAGE_PREFIX + "customGadgetPriority";

    public static final String DATE = PACKAGE_PREFIX + "Date";
    public static final String DEVICE_ALERT = "deviceAlert";
    public static final String DEVICE_ALERTS = "deviceAlerts";
    public static final String DISPLAY_EXTERNAL = PACKAGE_PREFIX + "DisplayExternal";
    public static final String DISPLAY_SERVICE_LOCATION_INFO = "displayServiceLocationInfo";

    /**
     * The field name and the text differ: the key stored is currentTab, so raw-string readers must
     * use that.
     */
    public static final String EDIT_SETTINGS_IDENTIFIER = "currentTab";
    public static final String EDIT_STORED_PAYMENT_METHOD = "editStoredPaymentMethod";
    public static final String EMAIL_DISPLAY = "emailDisplay";
    public static final String EMAIL_SELECTED_CONTACTS = "emailSelectedContacts";
    public static final String EMAIL_SUBSCRIPTION_TYPE = "emailSubscriptionType";
    public static final String END_DATE = PACKAGE_PREFIX + "endDate";
    public static final String EXCEPTION = PACKAGE_PREFIX + "Exception";

    /**
     * Prefixed keys vary in case after the prefix, as with Date and endDate above or
     * finishActivity here, so each tail must be copied exactly.
     */
    public static final String FINISH_ACTIVITY = PACKAGE_PREFIX + "finishActivity";
    public static final String FORCE_NOTIFICATION_REFETCH = PACKAGE_PREFIX + "forceNotificationRefetch";
    public static final String FORCE_REFRESH = PACKAGE_PREFIX + "ForceRefresh";
    public static final String FROM_AUTO_PAY = "fromAutoPay";
    public static final String FROM_STORED_PAYMENTS = "fromStoredPayments";

    public static final String HELP_TEXT_HTML = PACKAGE_PREFIX + "HelpHtml";
    public static final String HIDE_TITLE_BAR = PACKAGE_PREFIX + "HideTitleBar";

    /**
     * A bare key starting with a capital I, unlike the lower-camel bare keys around it.
     */
    public static final String IGNORE_NO_CONNECTION_ERRORS = "IgnoreNoConnectionErrors";
    public static final String IMAGE_PATH = PACKAGE_PREFIX + "ImagePath";
    public static final String INCLUDE_PREPAID = "includePrepaid";
    public static final String INDUSTRIES = "industries";
    public static final String INTERNAL_LINK = "internalLink";
    public static final String INTERNET_APPLICATION_USAGE = PACKAGE_PREFIX + "internetApplicationUsage";
    public static final String INTERNET_USAGE = PACKAGE_PREFIX + "internetUsage";
    public static final String INTERVAL_READING_REQUEST = PACKAGE_PREFIX + "IntervalReadingRequest";
    public static final String IS_CIS = "isCis";
    public static final String IS_COPYING_EFT = PACKAGE_PREFIX + "isCopyingEft";
    public static final String IS_ENABLED = "isEnabled";
    /**
     * The bare key isLoggedIn sits beside the prefixed AUTHENTICATED key ending in
     * isAuthenticated; the two are different strings and hold separate values.
     */
    public static final String IS_LOGGED_IN = "isLoggedIn";
    public static final String IS_NEW_USERNAME = "isNewUsername";
    public static final String IS_OFFLINE_ALERT = "isOfflineAlert";
    public static final String IS_TWO_FACTOR = "isTwoFactor";
    public static final String IS_VALIDATED = "isValidated";
    public static final String IVR_DISPLAY = "ivrDisplay";
    public static final String IVR_SELECTED_CONTACTS = "ivrSelectedContacts";
    public static final String IVR_SUBSCRIPTION_TYPE = "ivrSubscriptionType";

    public static final String LOGIN_RESPONSE = PACKAGE_PREFIX + "loginResponse";

    public static final String MANAGE_CONTACTS_CONTACT_LIST = "manageContactsContactList";
    public static final String METER = PACKAGE_PREFIX + "Meter";
    /**
     * METER and METERS differ only in case and a trailing s after the prefix, Meter versus meters,
     * yet they are distinct keys.
     */
    public static final String METERS = PACKAGE_PREFIX + "meters";
    public static final String METER_ID = PACKAGE_PREFIX + "MeterId";
    /**
     * Long keys are split across two lines, but the concatenation is still one constant
     * expression, so the result is a single compile-time string like the others.
     */
    public static final String MISCELLANEOUS_RECEIVABLE_ACCOUNT_ID =
            PACKAGE_PREFIX + "miscellaneousReceivableAccountId";
    public static final String MISCELLANEOUS_RECEIVABLE_CUSTOMER =
            PACKAGE_PREFIX + "miscellaneousReceivableCustomer";
    public static final String MISCELLANEOUS_RECEIVABLE_CUSTOMER_LIST =
            PACKAGE_PREFIX + "miscellaneousReceivableCustomerList";
    public static final String MISCELLANEOUS_RECEIVABLE_INVOICE =
            PACKAGE_PREFIX + "miscellaneousReceivableInvoice";
    public static final String MR_CUSTOMER_IDS_LIST =
            PACKAGE_PREFIX + "miscellaneousReceivableCustomerIdsList";

    public static final String NISC_E_ACCT = PACKAGE_PREFIX + "NiscEAcct";
    public static final String NISC_SUPPORT_LOGIN_CONSUMER_EMAIL =
            PACKAGE_PREFIX + "niscSupportLoginConsumerEmail";
    public static final String NOTIFICATION_INFO = "notificationInfo";
    public static final String NOTIFICATION_LAUNCH = PACKAGE_PREFIX + "notificationLaunch";

    public static final String OFFSET = PACKAGE_PREFIX + "Offset";
    public static final String OLD_PASSWORD = PACKAGE_PREFIX + "oldPassword";
    public static final String OLD_USERNAME = PACKAGE_PREFIX + "oldUsername";


    public static final String PAUSE_DEVICE = "pauseDevice";
    public static final String PAYMENTS = PACKAGE_PREFIX + "Payments";
    public static final String PAYMENT_AMOUNT = PACKAGE_PREFIX + "PaymentAmount";
    public static final String PAYMENT_DATE = PACKAGE_PREFIX + "PaymentDate";
    public static final String PAYMENT_EXTENSIONS = PACKAGE_PREFIX + "paymentExtensions";
    /**
     * A bare key with a capital P, unlike PAYMENT_AMOUNT and PAYMENT_DATE above, which carry the
     * prefix.
     */
    public static final String PAYMENT_REMINDER_DAYS = "PaymentReminderDays";
    public static final String PAYMENT_RESPONSE = PACKAGE_PREFIX + "PaymentResponse";
    /**
     * The field name has a PAY_ part the text lacks: the key is just accessedFromHome.
     */
    public static final String PAY_ACCESSED_FROM_HOME = "accessedFromHome";
    public static final String POLL_ACTION = "pollAction";
    /**
     * The stored text is selectedMeters, without the power-usage part of the field name.
     */
    public static final String POWER_USAGE_SELECTED_METERS = "selectedMeters";
    public static final String POWER_USAGE_SUBSCRIPTIONS = "powerUsageSubscriptions";
    public static final String POWER_USAGE_THRESHOLDS = "powerUsageThresholds";
    public static final String PROGRAM_GROUP = "programGroup";

    /**
     * This key and ACCOUNT_SERVICE_MAP are distinct strings, so both can be set without one
     * overwriting the other.
     */
    public static final String RECONNECTED_ACCOUNT_SERVICE_MAP = PACKAGE_PREFIX + "ReconnectedAccountServiceMap";
    public static final String REDOWNLOAD = "redownload";
    public static final String REGISTERED_CONTACTS = PACKAGE_PREFIX + "registeredContacts";
    public static final String REGISTRATION = PACKAGE_PREFIX + "Registration";
    public static final String REGISTRATION_SUBMISSION = PACKAGE_PREFIX + "RegistrationSubmission";
    public static final String REQUEST_CODE = PACKAGE_PREFIX + "requestCode";
    public static final String RESULT_RECEIVER = PACKAGE_PREFIX + "ResultReceiver";
    public static final String ROLL_UP_ACCOUNTS = "rollUpAccounts";
    public static final String ROOT_ACTIVITY = PACKAGE_PREFIX + "rootActivity";
    public static final String ROUND_UP = "roundUp";
    /**
     * The text is roundupEligibility with a lower-case u, while ROUND_UP and the keys around it
     * use roundUp; the lookup is case-sensitive, so the exact spelling matters.
     */
    public static final String ROUND_UP_ELIGIBILITY = "roundupEligibility";
    public static final String ROUND_UP_ELIGIBLE_CLASS_CODES = "roundUpEligibleClassCodes";
    public static final String ROUND_UP_SETTINGS = "roundUpSettings";
    /**
     * The field name ends in MAP_STRING, but the key text ends only in RssFeedMap; raw-string
     * readers must use the shorter form.
     */
    public static final String RSS_FEED_MAP_STRING = PACKAGE_PREFIX + "RssFeedMap";
    public static final String SCHEDULED_PAYMENTS = PACKAGE_PREFIX + "scheduledPayments";

    public static final String SELECTED_ACCOUNT = "selectedAccount";
    public static final String SERVICES = PACKAGE_PREFIX + "services";
    public static final String SERVICE_LOCATION = PACKAGE_PREFIX + "ServiceLocation";
    /**
     * A bare plural key, distinct from the prefixed SERVICE_LOCATION just above, so values under
     * the two never overwrite each other.
     */
    public static final String SERVICE_LOCATIONS = "serviceLocations";
    public static final String SERVICE_LOCATION_COUNT = PACKAGE_PREFIX + "ServiceLocationCount";
    public static final String SERVICE_LOCATION_NUMBER = PACKAGE_PREFIX + "ServiceLocation";
    public static final String SERVICE_ORDER_TYPE_VERIFIERS = PACKAGE_PREFIX + "serviceOrderTypeVerifiers";
    public static final String SHOW_COMMUNICATION_CONTACT_OPTION = "showCommunicationContactOption";
    public static final String SHOW_DISCLAIMER = PACKAGE_PREFIX + "showDisclaimer";
    public static final String SHOW_DUE_AMOUNTS = "showDueAmounts";
    public static final String SHOW_GENERAL_INQUIRY = "showGeneralInquiry";
    public static final String SHOW_IN_BROWSER = PACKAGE_PREFIX + "ShowInBrowser";
    public static final String SHOW_OUTAGE_CONTACT_OPTION = "showOutageContactOption";
    public static final String SHOW_SERVICE_REQUESTS = "showServiceRequests";
    public static final String SIMPLE_WEB_VIEW_RESOURCE_REF = PACKAGE_PREFIX + "SimpleWebViewResource";
    public static final String SIMPLE_WEB_VIEW_TITLE = PACKAGE_PREFIX + "SimpleWebViewTitle";
    public static final String SIMPLE_WEB_VIEW_URI_REF = PACKAGE_PREFIX + "SimpleWebViewUri";
    public static final String SKIP_DUPLICATE_PAYMENT_CHECK = PACKAGE_PREFIX + "skipDuplicatePaymentCheck";
    public static final String SMS_DISPLAY = "smsDisplay";
    public static final String SMS_SELECTED_CONTACTS = "smsSelectedContacts";
    public static final String SMS_SUBSCRIPTION_TYPE = "smsSubscriptionType";
    public static final String SPEED_TEST_TASKS = "speedTestTasks";
    public static final String START_DATE = PACKAGE_PREFIX + "startDate";
    public static final String STORED = PACKAGE_PREFIX + "Stored";
    public static final String STORE_CALL_BACK_NUMBER = PACKAGE_PREFIX + "storeCallBackNumber";
    /**
     * The text is oneSubscriptionRequired, longer than the field name.
     */
    public static final String SUBSCRIPTION_REQUIRED = "oneSubscriptionRequired";

    /**
     * A bare key, taskId; bare keys share no prefix, so any other bare key in the program with the
     * same text would refer to the same slot.
     */
    public static final String TASK_ID = "taskId";
    public static final String TELECOM_SERVICES = PACKAGE_PREFIX + "telecomServices";
    public static final String TERMS_AND_CONDITIONS_LIST = PACKAGE_PREFIX + "termsAndConditionsList";
    public static final String TITLE = PACKAGE_PREFIX + "Title";
    public static final String TMS_TROUBLE_TICKET = "tmsTroubleTicket";
    public static final String TROUBLE_TICKET = PACKAGE_PREFIX + "TroubleTicket";
    public static final String TROUBLE_TICKET_INFORMATION = "troubleTicketInformation";
    public static final String TWO_FACTOR_CONTACT = "twoFactorContact";


    public static final String UPDATE_BEDTIME_PC = "updateBedtimePc";
    public static final String UPDATE_CONNECTED_DEVICE_LIST = "updateConnectedDeviceList";
    public static final String URL = PACKAGE_PREFIX + "Url";
    public static final String URL_ARRAY = PACKAGE_PREFIX + "UrlArray";

    public static final String VAULT_DOCUMENT = "vaultDocument";
    public static final String VIEW_ONLY = "viewOnly";
    public static final String VIEW_TYPE = PACKAGE_PREFIX + "ViewType";
    public static final String VOTE_NOW_MEMBER_INFORMATIONS = "voteNowMemberInformations";

    public static final String WIFI_SETTINGS_REQUEST = "wifiSettingsRequest";
    public static final String WIRELESS_USAGE = PACKAGE_PREFIX + "wirelessUsage";


    // prevent construction
    private IntentExtra() {}
}

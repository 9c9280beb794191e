/*
 * Holds a flat set of string constants in a companion object, read as FragmentTags.NAME without
 * creating an instance. Each name maps to one tag string, and nothing in the class computes or
 * changes these values.
 */
package coop.nisc.android.core.util

/**
Tags for fragment transitions
 */
class FragmentTags {
    /**
     * The entries are declared as plain val rather than const val. Each is therefore a read-only
     * property of the companion object, not a compile-time constant, so it cannot appear where a
     * constant expression is required, such as an annotation argument.
     */
    companion object {
        val ADD_TWO_FACTOR = "addTwoFactor"
        val DELETE_TWO_FACTOR = "deleteTwoFactor"
        val LOGIN = "login"
        val FINGER_PRINT_AUTHENTICATION_DIALOG = "fingerprintAuthenticationDialog"
        val BIOMETRIC_AUTHENTICATION_DIALOG = "biometricAuthenticationDialog"
        val DOCUMENT_DOWNLOAD_DIALOG = "documentDownloadDialog"
        val ACCUMULATED_DATE_PICKER = "accumulatedDtaePicker"
        val DAILY_DATE_PICKER = "dailyDatePicker"
        val HOURLY_DATE_PICKER = "hourlyDatePicker"
        val MONTHLY_DATE_PICKER = "monthlyDatePicker"
        /**
         * This value uses a capitalized, class-style spelling, unlike the camel-case values around
         * it. Tags compare as exact strings, so case matters.
         */
        val SELECT_ACCOUNT_FOR_METER_DESCRIPTIONS_FRAGMENT =
            "SelectAccountForMeterDescriptionsFragment"
        /**
         * These three names carry a _TAG suffix, but their values follow the same camel-case
         * scheme as the rest.
         */
        val EFFECTIVE_DATE_TAG = "effectiveDate"
        val SEASONAL_START_TAG = "seasonalStart"
        val SEASONAL_END_TAG = "seasonalEnd"
        val BILL_PDF_DOWNLOAD = "billPdfDownloadDialog"
        val BILL_HISTORY_ADJUSTMENT = "billHistoryAdjustmentsDialog"
        val NO_APPLICATIONS = "noApplications"
        /**
         * The two time pickers keep separate strings so that each can be told apart by its tag.
         */
        val TO_TIME_PICKER = "toTimePicker"
        val FROM_TIME_PICKER = "fromTimePicker"
        val WIFI_SETTINGS = "wifiSettings"
        val WIFI_SAVE_SETTINGS = "wifiSaveSettings"
        val WIFI_SETTINGS_BACK_PRESSED = "wifiSettingsBackPressed"
        val WIFI_MANAGE_DEVICE_HOME = "wifiManageDeviceHome"
        val SELECT_ACCOUNT_FOR_TROUBLE_REPORT = "selectAccountForTroubleReport"
        val WIFI_CPE_SELECT = "wifiCpeSelect"
        val CHANGE_EMAIL = "changeEmail"
        val ENTER_METER_READING = "enterMeterReading"
        val MANAGE_CONTACTS = "manageContacts"
        val PAYMENT_DETAILS = "paymentDetails"
        val SEND_CONTACT_CONFIRMATION = "sendContactConfirmation"
        val MULTI_SELECT = "multiSelect"
        val CHANGE_TO_CONDENSED = "changeToCondensed"
        val CHANGE_TO_ADVANCED = "changeToAdvanced"
        val MANAGE_NOTIFICATIONS = "manageNotifications"
        val USER_REGISTER_FRAGMENT = "userRegisterFragment"
        val CONFIRM_PASSWORD_DIALOG = "confirmPasswordDialog"
        val TWO_FACTOR_DIALOG = "twoFactorDialog"
        val EXPIRED_PASSWORD_DIALOG = "expiredPasswordDialog"
        val SECURITY_SETTINGS = "securitySettings"
    }
}

/*
 * Tracking event whose name is given by the caller, with an optional description, integer value,
 * page name and page class. The companion object lists the event-name strings used with it.
 * Nothing here checks that eventName is one of them, so any string passes through unchanged.
 */
package coop.nisc.android.core.pojo.analytics

class GenericEvent(
    eventName: String,
    val description: String?,
    val value: Int?,
    val pageName: String?,
    val pageClass: String?
) : TrackingEvent(eventName) {

    companion object {
        /**
         * The tap, swipe and click names come before the selection and refresh actions.
         */
        const val TAP_CELL = "cellTap"
        const val TAP_GRAPH = "graphTapped"
        const val SWIPE_GRAPH_RIGHT = "graphSwipeRight"
        const val SWIPE_GRAPH_LEFT = "graphSwipeLeft"
        const val SWIPE_GRAPH_UP = "graphSwipeUp"
        const val SWIPE_GRAPH_DOWN = "graphSwipeDown"
        const val CLICK_DAILY_USAGE_WIDGET = "dailyOverviewCellClicked"
        const val SELECT_PROVIDER = "providerSelected"
        const val CONFIRM_PROVIDER = "providerConfirmed"
        const val CLICK_USAGE_OPTION = "navigationOptionClicked"
        const val PULL_REFRESH = "pullToRefresh"
        /**
         * The failure names cover login, password recovery, email recovery, password change and
         * registration.
         */
        const val FAIL_LOGIN = "loginFailed"
        const val FAIL_PASSWORD_RECOVERY = "recoverPasswordFailed"
        const val FAIL_EMAIL_RECOVERY = "recoverEmailFailed"
        const val FAIL_PASSWORD_CHANGE = "changePasswordFailed"
        const val FAIL_REGISTRATION = "registerFailed"
        const val BIOMETRIC_AUTH = "biometricAuthentication"
        const val ACQUIRE_NOTIFICATION_TOKEN = "acquireNotificationToken"
        const val NOTIFICATION_PERMISSION_SELECTED = "notificationPermissionSelected"
        /**
         * The payment and document names close the list.
         */
        const val CLICK_MAKE_PAYMENT = "makePaymentClicked"
        const val SELECT_PAYMENT_METHOD = "paymentMethodSelected"
        const val SELECT_PREPAID_ACCOUNT = "prepaidAccountsSelected"
        const val SELECT_PAYMENT_METHOD_TYPE = "paymentMethodTypeSelected"
        const val EDIT_PAYMENT_METHOD = "editPaymentMethod"
        const val CLICK_DOCUMENT = "clickedDocument"
    }

}

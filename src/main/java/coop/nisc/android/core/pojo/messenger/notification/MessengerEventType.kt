/*
 * Lists the messenger event types, each paired with a human-readable display name. The constants
 * have no behaviour beyond that label, so renaming a constant and changing its displayName are
 * separate effects.
 */
package coop.nisc.android.core.pojo.messenger.notification

@Suppress("unused")
enum class MessengerEventType(val displayName: String) {
    BILLING("Billing"),
    USAGE("Usage"),
    SERVICE("Service"),
    MISC("Miscellaneous"),
    COMMUNITY("Community Events"),
    SUBSCRIPTION_INFO("Subscriptions"),
    INTERNAL("Internal Employee"),
    COURIER_ADMIN("Messenger Admin"),
    ENGINEERING("Engineering"),
    WORK_MANAGEMENT("Work Management"),
    ACCOUNTING("Accounting"),
    PROVISIONING("Device Provisioning"),
    CLOUD_OPERATIONS("Cloud Operations"),
    ON_DEMAND("On Demand"),
    REPORTS("Reports"),
    DEFAULT_TIMELINE("iVUE Connect Timeline")

}

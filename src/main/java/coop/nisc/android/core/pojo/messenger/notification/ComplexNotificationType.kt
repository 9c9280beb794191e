/*
 * Lists the complex notification kinds, each paired with a type string. Most strings repeat the
 * constant name, but two are camel case.
 */
package coop.nisc.android.core.pojo.messenger.notification

enum class ComplexNotificationType(val type: String) {
    PREPAID_LOW_BALANCE_ABOVE_CUTOFF("PREPAID_LOW_BALANCE_ABOVE_CUTOFF"),

    PREPAID_LOW_BALANCE_BELOW_CUTOFF("PREPAID_LOW_BALANCE_BELOW_CUTOFF"),

    PAYMENT_REMINDER("paymentReminder"),

    POWER_USAGE_ALERT("POWER_USAGE_ALERT"),

    BUDGET_ALERT("budgetAlert");
}

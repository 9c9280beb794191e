/*
 * Subscription choices with a display label and a priority ranking from REQUIRE (4) down to
 * DISABLE (1). Setters are module-internal.
 */
package coop.nisc.android.core.pojo.messenger.notification

enum class SubscriptionType(displayName: String, priority: Int) {
    REQUIRE("Require", 4),
    RECEIVE("Receive", 3),
    DONT_RECEIVE("Don't Receive", 2),
    DISABLE("Disable", 1);

    var displayName: String = displayName
        internal set

    var priority: Int = priority
        internal set
}

package coop.nisc.android.core.pojo.messenger.contact

/**
 * Only the first and last states differ in whether unblocking is allowed; both middle states
 * permit it.
 */
enum class ContactBlockedStatus {

    /**
     * Contact is not blocked. Contact should receive messages.
     */
    NOT_BLOCKED,

    /**
     * Contact deliveryAddress is blocked AND registered to THIS user. Contact should be unblocked
     */
    BLOCKED_AND_REGISTERED_TO_THIS_USER,

    /**
     * Contact deliveryAddress is blocked AND not registered to ANY user. Contact should be unblocked
     */
    BLOCKED_AND_NOT_REGISTERED_TO_ANY_USER,

    /**
     * Contact deliveryAddress is blocked BUT is not registered to THIS user.  This means contact deliveryAddress is registered to a different user. Contact should NOT be unblocked.
     */
    BLOCKED_AND_REGISTERED_TO_DIFFERENT_USER_ONLY,
}

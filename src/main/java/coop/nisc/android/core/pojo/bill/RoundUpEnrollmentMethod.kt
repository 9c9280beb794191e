package coop.nisc.android.core.pojo.bill

/**
 * Ways of enrolling in round-up.
 */
enum class RoundUpEnrollmentMethod {
    /**
     * Not Parcelable, so this must be passed some other way between components.
     */
    MONTHLY_FIXED_AMOUNT,

    NEAREST_DOLLAR,

    ADDITIONAL_ONE_TIME_DONATION
}

package coop.nisc.android.core.pojo.analytics

/**
 * Each event falls into exactly one of these three kinds.
 */
enum class TrackingType
{
    /** Any event that is not a page view or a button. */
    GENERIC,

    /** A screen shown to the user. */
    PAGE_VIEW,

    /** A button press. */
    BUTTON
}

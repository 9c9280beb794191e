package coop.nisc.android.core.pojo.analytics

/**
 * Metadata about page views.
 */
class PageViewEvent(
    val pageName: String,
    val pageClass: String,
) : TrackingEvent("page_view")
{
    /**
     * EVENT_NAME matches the name passed to TrackingEvent, so both always say "page_view".
     */
    companion object
    {
        /** Common name for page view events */
        const val EVENT_NAME = "page_view"

        // Section values are sent as logged strings, so renaming one changes what is recorded for
        // that screen.
        const val SECTION_HOME = "homeScreen"             // Home screen
        const val SECTION_BILLING = "billPay"             // Bill pay screen
        const val SECTION_CONTACT_US = "contactUs"        // Contact information
        const val SECTION_DEVICES = "manageDevices"       // Manage My Devices section
        const val SECTION_DOCUMENTS = "documentVault"     // Document Vault screen
        const val SECTION_MAP = "locationMap"             // Location map
        const val SECTION_SETTINGS = "settings"           // Settings screen
        const val SECTION_WELCOME = "welcome"             // Welcome screen
        const val SECTION_NOTIFICATIONS= "notifications"  // Notifications Screen
        const val SECTION_PROGRAMS = "programs"           // Programs Screen
        const val SECTION_MANAGE_NOTIFICATIONS ="manageNotifications"   // Manage Notification Screen
        const val SECTION_USAGE = "usage"                 // Usage screen
        const val SECTION_MY_SERVICES = "myServices"      // myservices screen
        const val SECTION_CUSTOM_LINK = "mobileCustomLink"  // custom link screen

        /** Push notification screen */
        const val SECTION_PUSH_NOTIFICATION = "pushNotification"
    }
}

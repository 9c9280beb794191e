/*
 * Holds the fixed labels of the navigation drawer's groups and options, builds the option lists
 * for Bill & Pay and Contact Us, and picks the screen for tracking an issue. The list builders
 * return every candidate in drawer order, with configured labels put in place of the defaults.
 * Removing what a coop does not offer is left to the caller, which matches by these same labels.
 * Issue tracking reads the coop's contact options and opens a single tracking screen or the hub,
 * depending on how many tracking kinds are on.
 */
package coop.nisc.android.core.util

import android.app.Activity
import android.content.Intent
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.contactus.CoopContactUsOptions
import coop.nisc.android.core.pojo.settings.navigationlabels.NavigationLabelSettings
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.ui.activity.TrackCommunicationsIssueActivity
import coop.nisc.android.core.ui.activity.TrackIssueStatusActivity
import coop.nisc.android.core.ui.activity.TrackPowerOutageActivity
import coop.nisc.android.core.ui.activity.TrackServiceRequestActivity

/**
 * Group ids and option labels of the navigation drawer. A group id doubles as the group's default
 * label, and an option label doubles as the key the drawer matches a tapped child against.
 */
object UtilNavigationDrawer {

    // Groups
    const val HOME = "Home"
    const val BILL_AND_PAY = "Bill & Pay"
    const val USAGE = "Usage"
    const val MY_SERVICES = "My Services"
    const val PROGRAMS = "Programs"
    const val DOCUMENTS = "Documents"
    /**
     * The drawer shows and matches this label, not the constant's name, so changing the string
     * changes both.
     */
    const val SMARTHUB_WIFI = "Manage My Devices"
    const val CONTACT_US = "Contact Us"
    const val SETTINGS = "Settings"

    // Bill & Pay options
    const val MAKE_A_PAYMENT = "Make a Payment"
    const val PAY_PARTIAL = "Pay Partial Amount"
    const val PAY_BY_CASH = "Pay by Cash"
    const val AUTO_PAY = "Auto Pay"
    const val BILL_HISTORY = "Bill History"
    const val PAYMENT_HISTORY = "Payment History"
    const val PREPAID_HISTORY = "Prepaid History"
    const val PAYMENT_EXTENSIONS = "Payment Extensions"
    const val BUDGET_BILLING = "Budget Billing"
    const val ROUND_UP = "Round Up"
    const val ENTER_METER_READINGS = "Enter Meter Readings"

    // Contact Us options
    const val REPORT_AN_ISSUE = "Report an Issue"
    const val TRACK_ISSUE_STATUS = "Track Issue Status"
    const val LOCATION = "Locations"
    const val LIVE_CHAT = "Live Chat"

    /**
     * Every Bill & Pay option the coop may offer, in drawer order. The payment entry carries the
     * configured makeAPayment label when there is one. Round up is listed when the coop has
     * round-up settings and some account is active, under the program name when set; budget
     * billing is listed when the coop shows that screen, under its screen title when set. The
     * caller removes the rest by label.
     */
    @JvmStatic
    fun getBillPayOptions(
        coopSettings: CoopSettings,
        accounts: List<Account>,
        navLblSettings: NavigationLabelSettings,
    ): MutableList<String> {
        val options = ArrayList<String>()
        // A null or empty configured label falls back to the default, so this entry is never
        // blank. When a label is configured, the caller has to match this entry by that label and
        // not by MAKE_A_PAYMENT.
        options.add(navLblSettings.makeAPayment.takeUnless { it.isNullOrEmpty() } ?: MAKE_A_PAYMENT)
        options.add(PAY_PARTIAL)
        options.add(PAY_BY_CASH)
        options.add(AUTO_PAY)
        options.add(BILL_HISTORY)
        options.add(PAYMENT_HISTORY)
        options.add(PREPAID_HISTORY)
        options.add(PAYMENT_EXTENSIONS)

        // Budget billing goes after the fixed payment entries and before round up. Like the
        // payment entry, it may carry the coop's own screen title as its label.
        if (coopSettings.showBudgetBillingScreen) {
            options.add(coopSettings.budgetBillingScreenTitle.takeUnless { it.isNullOrEmpty() } ?: BUDGET_BILLING)
        }

        val roundUpSettings = coopSettings.mobileRoundupSettings
        // Round up needs round-up settings and at least one account from
        // getActiveAccountsWithoutBalanceCheck. Example: settings present with an empty
        // programName gives an entry reading ROUND_UP's label.
        if (roundUpSettings != null && UtilAccount.getActiveAccountsWithoutBalanceCheck(accounts).isNotEmpty()) {
            options.add(roundUpSettings.programName.takeUnless { it.isNullOrEmpty() } ?: ROUND_UP)
        }

        // Meter readings always ends the list, whatever was added before it.
        options.add(ENTER_METER_READINGS)
        return options
    }

    /**
     * The Contact Us options before the caller filters them by the coop's contact options; chat
     * is appended by the caller.
     */
    @JvmStatic
    fun getContactUsOptions(reportAnIssueText: String): MutableList<String> =
        arrayListOf(reportAnIssueText, TRACK_ISSUE_STATUS, LOCATION)

    /**
     * The screen for "Track Issue Status": the one tracking screen itself when the coop offers
     * exactly one kind, the track issue hub when it offers several, and null when it offers none
     * or the options are not stored.
     */
    @JvmStatic
    fun getIntentToLaunchForTrackIssue(options: CoopContactUsOptions?, activity: Activity): Intent? {
        // With no stored options there is no tracking screen, the same result as every option
        // being off.
        if (options == null) {
            return null
        }
        // The kinds are collected in a fixed order, but only the count matters, plus the single
        // entry when there is exactly one.
        val screens = ArrayList<Class<out Activity>>()
        if (options.showTrackOutage) {
            screens.add(TrackPowerOutageActivity::class.java)
        }
        if (options.showTrackCommunicationsIssue) {
            screens.add(TrackCommunicationsIssueActivity::class.java)
        }
        if (options.showServiceRequests) {
            screens.add(TrackServiceRequestActivity::class.java)
        }
        // Example: outage on and the other two off gives one entry, so the power outage screen
        // opens directly. Outage and service requests on gives two, so the hub opens instead. A
        // null result tells the caller there is nothing to launch.
        return when (screens.size) {
            0 -> null
            1 -> Intent(activity, screens[0])
            else -> Intent(activity, TrackIssueStatusActivity::class.java)
        }
    }
}

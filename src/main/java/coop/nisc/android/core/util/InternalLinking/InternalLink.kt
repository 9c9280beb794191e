package coop.nisc.android.core.util.InternalLinking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.R
import coop.nisc.android.core.extensions.preferences.currentUserIsSecondary
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.bill.ClassCode
import coop.nisc.android.core.pojo.contactus.CoopContactUsOptions
import coop.nisc.android.core.pojo.gadget.InternalLinkDestination
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary
import coop.nisc.android.core.pojo.settings.autopay.AutoPaySettings
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilAuth
import coop.nisc.android.core.util.UtilCollection

import java.math.BigDecimal

/**
 * Represents an in-app navigation link with an endpoint [destination] and the set of [Activity]s that must be launched in order to reach it.
 *
 * To create an [InternalLink], use the [create] factory method.
 *
 * To get the [Intent] needed to navigate to the destination, use [getDestinationIntent].
 */
class InternalLink(val destination: InternalLinkDestination) : Parcelable {
    companion object {
        /**
         * Shared by every InternalLink, not kept per instance. It is the position in the route of
         * the next Activity to launch. Only create resets it, so building a second link before the
         * first one finishes navigating moves both through the same counter.
         */
        var destinationIndex = 0

        @JvmField
        val CREATOR: Parcelable.Creator<InternalLink> = Creator()

        /**
         * Creates an [InternalLink] from the string value of [InternalLinkDestination].
         *
         * @param destinationStr must be a valid [InternalLinkDestination], otherwise an [InternalLink] with [InternalLinkDestination.UNKNOWN_DESTINATION] is returned
         */
        fun create(destinationStr: String): InternalLink {
            // Resets the shared route position so the new link starts at the first Activity of its
            // route.
            destinationIndex = 0
            return try {
                // valueOf needs the exact, case-sensitive constant name. Any other string,
                // including an empty one, throws and falls through to UNKNOWN_DESTINATION.
                InternalLink(InternalLinkDestination.valueOf(destinationStr))
            } catch (e: IllegalArgumentException) {
                Logger.e(InternalLink::class.java, "Unknown internal link destination string provided")
                InternalLink(InternalLinkDestination.UNKNOWN_DESTINATION)
            }
        }

        /**
         * Determines if an internal link falls in the eligibility criteria or not.
         * @param destinationName name of the destination trying to be accessed
         * @param coopSettings The settings the given user has access to
         * @param coopContactUsOptions The contact options the given user has access to
         * @param configurationManager provides access to the clients configuration map
         * @param accounts current list of accounts that belong to the given user
         * @param customers current list of the user's [Customer] invoices
         * @param paymentExtensions current list of payment extensions associated through all accounts
         * @param summaries is the list of consumer read meter summaries
         * @param autoPaySettings contains the details for the account's autpay type eligibility
         * @param providerPreferences preferences used to check admin mode and secondary user status
         * @param context is the context from which this function is called
         * @return a boolean value to represent the eligibility
         */
        fun isUserInternalLinkEligible (
            destinationName: String,
            coopSettings: CoopSettings?,
            coopContactUsOptions: CoopContactUsOptions?,
            configurationManager: ConfigurationManager,
            accounts: List<Account>,
            customers: ArrayList<Customer>,
            paymentExtensions: List<PaymentExtension>,
            summaries: List<ConsumerReadMeterSummary>?,
            autoPaySettings: AutoPaySettings,
            providerPreferences: SharedPreferences,
            context: Context?
        ): Boolean {
            // If all accounts have been cashed and have no balance due we only allow them into a few pages.
            if (!getDestinationsToAllowWhenAllAccountsInactiveWithNoBalance().contains(destinationName) &&
                UtilAccount.allAccountsAreInactiveWithNoBalance(accounts) && UtilAccount.getTotalDueForInvoices(customers) == BigDecimal.ZERO) return false

            // This is reached only if the check above passed: either the destination is in the
            // allow list, or some account is active, or some balance is still due.
            return when(destinationName) {
                "ADDITIONAL_USERS" -> coopSettings?.showManageAdditionalUsers == true && !currentUserIsSecondary(providerPreferences)
                "AUTO_PAY" -> (coopSettings != null) &&
                        (autoPaySettings.cardsAccepted || autoPaySettings.checksAccepted) &&
                        coopSettings.showRecurringPayments &&
                        !(UtilAccount.getPrepaidAccounts(accounts).size == accounts.size)
                "BILLING_ADDRESS" -> coopSettings?.showUpdateContactInfo == true
                "BILLING_HISTORY" -> coopSettings?.showBillingHistory == true
                "BUDGET_BILLING" -> coopSettings?.showBudgetBillingScreen == true
                "COMMUNICATION_ISSUE" -> coopContactUsOptions?.showReportCommunicationsIssue == true && !UtilAccount.allAccountsAreInactive(accounts)
                "CONTACT_METHODS" -> coopSettings?.showNotifications == true
                "ENTER_METER_READINGS" -> !UtilCollection.isNullOrEmpty(summaries) && coopSettings?.enterMeterReadingsEnabled == true && configurationManager.hasPermission("consumerReadMeterAccess")
                "GENERAL_INQUIRY" -> coopContactUsOptions?.showGeneralInquiry == true
                "MY_SERVICES" -> (coopSettings?.enableMyServicesMobile == true) && !UtilAuth.isAdminMode(providerPreferences)
                "MAKE_A_PAYMENT" -> true
                "MANAGE_NOTIFICATIONS" -> coopSettings?.showNotifications == true
                "METER_DESCRIPTIONS" -> (coopSettings?.showUpdateMeterDescription == true) &&
                        !UtilAccount.allAccountsAreInactive(accounts) &&
                        configurationManager.coopConfiguration.availableSystems.contains("CIS")
                "PAY_BY_CASH" -> coopSettings?.showPayByCashScreen == true
                "PAY_PARTIAL_AMOUNT" -> {
                    // With an empty account list the prepaid count (0) equals the account count
                    // (0), so this page is denied. A single account with no unpaid invoices is
                    // also denied.
                    UtilAccount.getPrepaidAccounts(accounts).size != accounts.size && // If all accounts are prepaid, prevent access to this page. If one or more is regular billing then we allow the user onto this page
                            // Prevent this page if all the accounts are cashed, unless the user still owes a non-zero balance.
                            !(accounts.size == 1 && UtilAccount.getInvoices(customers, true).size < 1) &&
                            !(UtilAccount.getActiveAccounts(accounts).isEmpty() && UtilAccount.getTotalDueForInvoices(customers) == BigDecimal.ZERO)
                }
                "PAYMENT_EXTENSIONS" -> {
                    // The permission and the setting are both required. Then either existing
                    // extensions or the ability to request new ones makes the page available.
                    configurationManager.hasPermission("paymentExtensionsAccess") &&
                            coopSettings?.showPaymentExtensions == true &&
                            (paymentExtensions.size > 0 || coopSettings?.allowPaymentExtensions == true)
                }
                "POWER_OUTAGE" -> coopContactUsOptions?.showReportOutage == true && !UtilAccount.allAccountsAreInactive(accounts)
                "PAYMENT_HISTORY" -> coopSettings?.showPaymentHistory == true
                "PAPERLESS_BILLING" -> coopSettings?.showUpdatePrintedBills == true
                "PREPAID_HISTORY" -> coopSettings?.showPrepaidAccounts == true && UtilAccount.getPrepaidAccounts(accounts).isNotEmpty()
                "PRIVACY_POLICY" -> true
                "REGISTERED_ACCOUNTS" -> coopSettings?.showManageAccounts == true &&  !currentUserIsSecondary(providerPreferences)
                "ROUND_UP" -> coopSettings?.mobileRoundupSettings != null && !UtilAccount.getActiveAccountsWithoutBalanceCheck(accounts).isEmpty()
                "SECURITY" -> UtilAuth.canUseFingerprintAuth(context) || coopSettings?.twoFactorEnabled == true || coopSettings?.showUpdateHintQuestions == true || coopSettings?.showUpdateUserPass == true
                "STORED_PAYMENT_ACCOUNTS" -> coopSettings?.showStoredPaymentAccountsScreen == true
                else -> {
                    // Names with no case here, including misspelt ones, are never eligible.
                    Logger.e(InternalLink::class.java, "isAccountInternalLinkEligible(): Unsupported destination string provided")
                    false
                }
            }
        }

        /**
         * Returns a set of string representations of [InternalLinkDestination]s that we allow when [UtilAccount.allAccountsAreInactiveWithNoBalance]
         */
        private fun getDestinationsToAllowWhenAllAccountsInactiveWithNoBalance(): Set<String> {
            // A new set is built on each call. Only these destinations remain reachable when every
            // account is inactive and nothing is owed.
            return setOf(
                "MANAGE_NOTIFICATIONS",
                "CONTACT_METHODS",
                "GENERAL_INQUIRY",
                "PRIVACY_POLICY",
                "BILLING_HISTORY",
                "PAYMENT_HISTORY",
                "PREPAID_HISTORY"
            )
        }
    }

    /**
     * Gets the [Intent] containing the destination and additional information needed to perform the navigation.
     *
     * @param context context needed to create [Intent]
     * @param accounts The list of user's [Account]s is needed by pages for reading, billing, and paying
     * @param customers The list of user's [Customer] invoices as parents of Accounts is needed by pages for billing and paying
     * @param coopSettings The set of app settings is needed for the round up destination
     * @param isAllAccountsInactive True if all the users accounts are cashed and inactive
     * @return the [Intent] for the [InternalLinkDestination], or null if extra configuration is missing
     */
    fun getDestinationIntent(context: Context, accounts: List<Account>, customers: ArrayList<Customer>?, coopSettings: CoopSettings?, paymentExtensions: List<PaymentExtension>?, summaries: List<ConsumerReadMeterSummary>?, isAllAccountsInactive: Boolean): Intent? {
        // Callers must check eligibility first. An unknown destination throws here instead of
        // returning null.
        if (destination == InternalLinkDestination.UNKNOWN_DESTINATION) {
            throw IllegalArgumentException("Provided internal link was misconfigured or is not supported")
        }

        // This advances the shared route position, so calling this method twice skips a step of
        // the route.
        val intent = Intent(context, getNextDestination())
        // The link itself travels with the Intent so the launched Activity can call
        // getNextDestination to continue along the route.
        intent.putExtra("internalLink", this)

        when (destination) {
            InternalLinkDestination.BILLING_HISTORY ->
                intent.putExtra("coop.nisc.android.core.AccountServiceMap", AccountServiceMap(accounts))
            InternalLinkDestination.PAYMENT_HISTORY ->
                intent.putExtra("coop.nisc.android.core.AccountServiceMap", AccountServiceMap(accounts))
            InternalLinkDestination.PAY_BY_CASH -> {
                intent.putExtra("coop.nisc.android.core.AccountServiceMap", AccountServiceMap(accounts))
                // If the target Activity is already in the task, the Activities above it are
                // closed rather than a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            InternalLinkDestination.PREPAID_HISTORY -> {
                val activePrepaidAccounts = UtilAccount.getPrepaidAccounts(accounts)
                // Only prepaid accounts are passed here, not the full list.
                intent.putExtra("coop.nisc.android.core.AccountServiceMap", AccountServiceMap(activePrepaidAccounts))
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            InternalLinkDestination.AUTO_PAY -> {
                intent.putExtra("coop.nisc.android.core.AccountServiceMap", AccountServiceMap(accounts))
                intent.putExtra("coop.nisc.android.core.miscellaneousReceivableCustomerList", customers)
            }
            InternalLinkDestination.PAY_PARTIAL_AMOUNT ->
                intent.putExtra("coop.nisc.android.core.AccountServiceMap", AccountServiceMap(accounts))
            InternalLinkDestination.PAPERLESS_BILLING -> {
                // Inactive accounts are left out of the map for this page.
                val activeAccounts = UtilAccount.getActiveAccounts(accounts)
                intent.putExtra("coop.nisc.android.core.AccountServiceMap", AccountServiceMap(activeAccounts))
            }
            InternalLinkDestination.POWER_OUTAGE -> intent.putExtra("allAccountsInactive", isAllAccountsInactive)
            InternalLinkDestination.COMMUNICATION_ISSUE -> intent.putExtra("allAccountsInactive", isAllAccountsInactive)
            InternalLinkDestination.SECURITY -> { /* do nothing */ }
            InternalLinkDestination.METER_DESCRIPTIONS -> { /* do nothing */}
            InternalLinkDestination.BUDGET_BILLING -> { /* do nothing */ }
            InternalLinkDestination.STORED_PAYMENT_ACCOUNTS -> { /* do nothing */ }
            InternalLinkDestination.PRIVACY_POLICY -> {
                intent.putExtra("coop.nisc.android.core.SimpleWebViewTitle", context.getString(R.string.settings_label_privacy_policy))
                intent.putExtra("coop.nisc.android.core.SimpleWebViewUri", "http://www.billing-portal.example/SmartHub/privacy-policy-smarthub.htm")
            }

            InternalLinkDestination.ROUND_UP -> {
                // Eligibility requires these settings to be non-null, so the else branch is
                // reached only if that check was skipped.
                val roundUpSettings = coopSettings?.mobileRoundupSettings
                if (roundUpSettings != null) {
                    intent.putExtra("coop.nisc.android.core.AccountServiceMap", AccountServiceMap(accounts))
                    intent.putExtra("roundUpSettings", roundUpSettings)
                    roundUpSettings.allowedEnrollmentAccountTypes.let { codeStringArray ->
                        // Convert the Strings to their corresponding enums
                        val convertedCodesArrayList = codeStringArray.map { ClassCode.valueOf(it) }
                        intent.putExtra("roundUpEligibleClassCodes", ArrayList(convertedCodesArrayList)) ?: return null
                    }
                } else {
                    // We should never get here
                    return null
                }
            }
            InternalLinkDestination.PAYMENT_EXTENSIONS -> {
                intent.putExtra("coop.nisc.android.core.AccountServiceMap", AccountServiceMap(accounts))
                // A null list becomes an empty one, so the extra is always present and the
                // receiving screen never reads a missing list.
                intent.putExtra("coop.nisc.android.core.paymentExtensions", ArrayList(paymentExtensions ?: listOf<PaymentExtension>()))
            }
            InternalLinkDestination.ENTER_METER_READINGS -> {
                intent.putExtra("coop.nisc.android.core.AccountServiceMap", AccountServiceMap(accounts))
                // Same null-to-empty rule as above, so the receiving screen always finds a list.
                intent.putExtra("ConsumerReadMeterData", ArrayList(summaries ?: listOf<ConsumerReadMeterSummary>()))
            }
            InternalLinkDestination.BILLING_ADDRESS,
            InternalLinkDestination.MAKE_A_PAYMENT,
            InternalLinkDestination.CONTACT_METHODS,
            InternalLinkDestination.MANAGE_NOTIFICATIONS,
            InternalLinkDestination.GENERAL_INQUIRY,
            InternalLinkDestination.REGISTERED_ACCOUNTS,
            InternalLinkDestination.ADDITIONAL_USERS,
            InternalLinkDestination.MY_SERVICES,
            InternalLinkDestination.UNKNOWN_DESTINATION -> { /* Destinations with no intent extras */ }
        }

        return intent
    }

    /**
     * Returns the reference [Class] of the next [Activity] to be launched from the [InternalLinkDestination] route.
     *
     * Increments the next destination index up to the destination itself.
     *
     * Call [create] to reset the index.
     *
     * @return the [Class] of the next [Activity] to be launched from the route
     *
     * @see Activity
     * @see InternalLinkDestination.getRoute
     */
    fun getNextDestination(): Class<out Activity?> {
        // The route is assumed non-empty, because index 0 is read without a check.
        val nextDestination = destination.route[destinationIndex]

        // The index stops at the last element. For a three-Activity route, successive calls return
        // elements 0, 1, 2, 2, and so on.
        if (destinationIndex < destination.route.size - 1) {
            destinationIndex++
        }

        // Unchecked cast: the route elements are trusted to be Activity classes.
        return nextDestination as Class<out Activity?>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the destination is written to the parcel. The route position lives in the companion
        // object and is not part of the parcel.
        destination.writeToParcel(dest, flags)
    }

    interface InternalLinkInterface {
        fun navigateTo(internalLink: InternalLink)
    }

    class Creator : Parcelable.Creator<InternalLink> {
        override fun createFromParcel(parcel: Parcel): InternalLink {
            // Reads the destination in the same format that writeToParcel writes it, so the
            // rebuilt link has the same destination.
            return InternalLink(
                InternalLinkDestination.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<InternalLink?> {
            // Returns an array of nulls of the requested size, as Parcelable.Creator expects; it
            // is filled later.
            return arrayOfNulls(size)
        }
    }
}

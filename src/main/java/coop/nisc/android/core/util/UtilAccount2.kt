package coop.nisc.android.core.util

import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.PrepaidBalanceInfo
import coop.nisc.android.core.pojo.bill.ClassCode
import coop.nisc.android.core.pojo.bill.RoundUpSettings
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.ui.adapter.LocationAdapter

import java.math.BigDecimal

import javax.inject.Inject

class UtilAccount2 @Inject constructor (
    accountRepository: AccountRepository,
) {
    companion object {
        private const val AGREEMENT_STATUS_INACTIVE_SERVICE_POINT: Long = 42
        private const val AGREEMENT_STATUS_RETIRED_SERVICE: Long = 43
        private const val AGREEMENT_STATUS_TRANSFERRED: Long = 41

        /**
         * Sorts by service status first, then by service location id, then by account number, so
         * entries with equal status and location still have a fixed order.
         */
        private val byServiceStatus: Comparator<LocationAdapter.ServiceLocationAndAccount> =
            compareBy { it.srvLoc.serviceStatus }

        private val byStatusAndLocation: Comparator<LocationAdapter.ServiceLocationAndAccount> =
            byServiceStatus.thenBy { it.srvLoc.serviceLocationId.serviceLocation }

        val serviceLocationAndAccountComparator: Comparator<LocationAdapter.ServiceLocationAndAccount> =
            byStatusAndLocation.thenBy { it.account.summary.id.acctNbr }

        /**
         * Get the accounts available for bill pay.
         * Prepaid accounts are not available for bill pay. However, if the customer (citizen) has only one
         * account and that account is prepaid AND there is a balance above 0, then we should allow that one
         * prepaid account to come through for bill pay. This is to handle edge cases where the current date is
         * not within an effective time frame and the prepaid balance (which was already met), appears on the customer
         * but not on the account level.
         *
         * @param accounts
         * @param customerHasBalanceDue whether or not the customer has a balance due given the current effective date range
         */
        fun getAccountsForBillPay(accounts: List<Account>, customerHasBalanceDue: Boolean): List<Account> {
            // A single account with no customer-level balance due is returned as is, even when it
            // is prepaid or owes nothing. All other cases keep only non-prepaid accounts with an
            // amount due above zero.
            return if (accounts.size == 1 && !customerHasBalanceDue) {
                accounts
            } else {
                getNonPrepaidAccountsWithAmountDue(accounts)
            }
        }

        fun getUniqueServiceLocations(accounts: ArrayList<Account>): ArrayList<ServiceLocation> {
            //use a map to ensure that the same service location is not added more than once
            val uniqueServiceLocations: MutableMap<Any, ServiceLocation> = HashMap()
            for (account in accounts) {
                for (sl in account.detail.servLocs) {
                    val serviceLocationId = sl.serviceLocationId.serviceLocation
                    uniqueServiceLocations[serviceLocationId] = sl
                }
            }
            return ArrayList(uniqueServiceLocations.values.toList())
        }

        /**
         * Counts every location on every account, so a location shared by two accounts is counted
         * twice, unlike getUniqueServiceLocations.
         */
        fun getNumberOfLocations(accounts: List<Account>): Int {
            var numOfLocations = 0
            for (account in accounts) {
                numOfLocations += account.detail.servLocs.size
            }
            return numOfLocations
        }

        /**
         * Sums each amount across all given accounts; an empty list gives three zero totals.
         */
        fun getPrepaidBalanceInfo(prepaidAccounts: List<Account>): PrepaidBalanceInfo {
            var fullPastDue = BigDecimal.ZERO
            var accountBalance = BigDecimal.ZERO
            var totalAmtDue = BigDecimal.ZERO

            //for now we'll just add up all the prepaid accounts' amounts
            for (account in prepaidAccounts) {
                fullPastDue = fullPastDue!!.add(account.detail.pastAmtDue)
                accountBalance = accountBalance!!.add(account.summary.accountBalance)
                totalAmtDue = totalAmtDue!!.add(account.summary.totalAmtDue)
            }

            return PrepaidBalanceInfo(fullPastDue, accountBalance, totalAmtDue)
        }

        /**
         * Check what payment methods are allowed
         */
        fun allowCreditOrCheckPayments(accounts: List<Account>, customers: List<Customer>): Pair<Boolean, Boolean> {
            var creditCardAllowed: Boolean = false
            var checkAllowed: Boolean = false
            for (account in accounts) {
                creditCardAllowed = creditCardAllowed or account.detail.allowCcPymnt
                checkAllowed = checkAllowed or account.detail.allowChkPymnt
            }

            for (customer in customers) {
                creditCardAllowed = creditCardAllowed or customer.creditCardPaymentAllowed
                checkAllowed = checkAllowed or customer.checkPaymentAllowed
            }

            return Pair(creditCardAllowed, checkAllowed)
        }

        fun isEligibleForRoundUp(
            account: Account,
            eligibleClassCodes: List<ClassCode>,
            roundUpSettings: RoundUpSettings
        ): Boolean {
            // Not eligible when no providers are configured or when none of the configured
            // providers is among the account's providers.
            return if (roundUpSettings.providerToPriority == null || // If the client has no providers
                !roundUpSettings.providerToPriority.asSequence()
                    .map { it.provider }
                    .toSet()
                    .intersects(account.detail.providers) // If the account is not eligible for any of the clients providers
            ) return false
            else {
                // Budget accounts need at least one budget enrollment method; other accounts need
                // at least one general enrollment method.
                if (account.summary.consClassCd == ClassCode.BUDGET.classCode) {
                    if (UtilCollection.isNullOrEmpty(roundUpSettings.allowedEnrollmentMethodsForBudget))
                        return false
                } else { // Account is not budget
                    if (UtilCollection.isNullOrEmpty(roundUpSettings.allowedEnrollmentMethods))
                        return false
                }
                // Past those checks, eligibility depends only on the account's class code being in
                // the eligible list, so an empty list always gives false.
                eligibleClassCodes.any { it.classCode == account.summary.consClassCd } // Eligible only if the account class code is eligible
            }
        }

        /**
         * Returns the first account holding a location with an equal id; null when no account has
         * it.
         */
        fun getAccountForServiceLocation(accounts: List<Account>, servLoc: ServiceLocation): Account? {
            for (account in accounts) {
                for (loc in account.detail.servLocs) {
                    if (loc.serviceLocationId == servLoc.serviceLocationId) {
                        return account
                    }
                }
            }
            return null
        }

        private fun getNonPrepaidAccountsWithAmountDue(accounts: List<Account>): List<Account> {
            val nonPrepaidAccountsWithAmountDue: MutableList<Account> = ArrayList()
            for (account in accounts) { //only add non-prepaid accounts with money due to the bill pay list
                // Only amounts strictly above zero count, so accounts with a zero or credit
                // balance are left out.
                if (account.summary.totalAmtDue.compareTo(BigDecimal.ZERO) > 0 && !UtilAccount.isAccountPrepaid(account)) {
                    nonPrepaidAccountsWithAmountDue.add(account)
                }
            }

            return nonPrepaidAccountsWithAmountDue
        }

        fun getNonPrepaidAccounts(accounts: List<Account>): List<Account> {
            val nonPrepaidAccounts = ArrayList<Account>()
            for (account in accounts) {
                if (!UtilAccount.isAccountPrepaid(account)) {
                    nonPrepaidAccounts.add(account)
                }
            }

            return nonPrepaidAccounts
        }

        /**
         * False only for the transferred, inactive service point and retired service agreement
         * statuses; any other status, including unknown ones, allows an inquiry.
         */
        fun canSubmitMiscOrDisconnectInquiry(account: Account): Boolean {
            val inapplicableAgreementStatusIds = setOf(
                AGREEMENT_STATUS_INACTIVE_SERVICE_POINT,
                AGREEMENT_STATUS_TRANSFERRED,
                AGREEMENT_STATUS_RETIRED_SERVICE
            )

            return !inapplicableAgreementStatusIds.contains(account.summary.agreementStatus)
        }

    }
}

/*
 * Works out which Bidgely-supported industries an account and its service locations are eligible
 * for, using eligibility records deserialized from a JSON string in provider preferences. The set
 * loaded by retrieveBidgelyInfo is passed into the eligibility checks. Each check matches a record
 * by account number and by service location compared as strings. It then keeps only the services
 * whose industry is in the supported list.
 */
package coop.nisc.android.core.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.usage.BidgelyEligibleAccountInfo
import coop.nisc.android.core.preference.PreferenceManager

/**
 * Utility for Bidgely eligibility functions.
 */
class UtilBidgely {

    companion object {

        /**
         * Filter applied to each matching record's services, so an industry not listed here is
         * never reported eligible, even when a record includes it.
         */
        val industriesSupportedByBidgely = arrayListOf(Industry.ELECTRIC, Industry.GAS)

        fun retrieveBidgelyInfo(preferenceManager: PreferenceManager): Set<BidgelyEligibleAccountInfo> {
            val providerPreferences = preferenceManager.providerPreferences
            // Gson returns null for the empty default string, and the elvis below turns that into
            // an empty set.
            val bePrefBidgelyInfo = providerPreferences.getString("bidgelyEligibleAccountInfo", "")
            return Gson().fromJson<Set<BidgelyEligibleAccountInfo>?>(
                bePrefBidgelyInfo,
                object : TypeToken<Set<BidgelyEligibleAccountInfo>>() {}.type
            ) ?: emptySet()
        }

        fun isAccountBidgelyEligible(
            accountID: Long,
            serviceLocationID: String,
            industry: String,
            bidgelyEligibleAccountInfos: Set<BidgelyEligibleAccountInfo>
        ): Boolean {
            // Eligible only when the industry resolved from the name is among those collected for
            // this exact account and service location.
            return getEligibleIndustriesForAccountAndServiceLocation(
                accountID,
                serviceLocationID,
                bidgelyEligibleAccountInfos
            ).contains(Industry.getIndustryByName(industry))
        }

        fun getEligibleIndustriesForAccountAndServiceLocation(
            account: Long,
            serviceLocation: String,
            bidgelyEligibleAccountInfos: Set<BidgelyEligibleAccountInfo>?
        ): Set<Industry> {
            val industries = hashSetOf<Industry>()
            // A null record set yields an empty result. Every matching record adds to one set, so
            // an industry repeated across records appears once.
            bidgelyEligibleAccountInfos?.let { bidgelyAccountInfo ->
                for (info in bidgelyAccountInfo) {
                    // The record's service location id is converted with toString before it is
                    // compared with the location string passed in.
                    if (account == info.accountId && serviceLocation == info.serviceLocationId.toString()) {
                        for (bidgelyService in info.services) {
                            if (industriesSupportedByBidgely.contains(
                                    bidgelyService.industry
                                )
                            ) {
                                industries.add(bidgelyService.industry)
                            }
                        }
                    }
                }
            }
            return industries
        }

        fun getEligibleIndustriesForAccountList(accounts: List<Account>, bidgelyEligibleAccountInfos: Set<BidgelyEligibleAccountInfo>): Set<Industry> {
            // we want to avoid checking if the str(acct) AND srv are in the bidgely list
            // use a map to bundle srv's by acct, and then check by acct batch vs, each time.
            val accountsMap = accounts.associate {
                // Keyed by account number; if two accounts share a number, associate keeps only
                // the last one's locations.
                it.summary.id.acctNbr to it.detail.servLocs.map { loc ->
                    loc.serviceLocationId.serviceLocation
                }.toHashSet()
            }

            val eligibleIndustriesForAccounts = HashSet<Industry>()
            for (info in bidgelyEligibleAccountInfos) {
                // A record counts only when its account is in the list and its location belongs to
                // that account; the == true comparison treats an unknown account as no match.
                if (accountsMap[info.accountId]?.contains(info.serviceLocationId.toString()) == true) {
                    for (bidgelyService in info.services) {
                        if (industriesSupportedByBidgely.contains(
                                bidgelyService.industry
                            )
                        ) {
                            eligibleIndustriesForAccounts.add(bidgelyService.industry)
                        }
                    }
                }
            }
            return eligibleIndustriesForAccounts
        }

       fun isAccountEligibleForIndustry(account: Account, industry: Industry, bidgelyEligibleAccountInfos: Set<BidgelyEligibleAccountInfo>): Boolean {
            // Each service location is checked separately and the loop stops at the first one that
            // has the industry; an account with no locations is not eligible.
            for (loc in account.detail.servLocs) {
                if (getEligibleIndustriesForAccountAndServiceLocation(
                        account.summary.id.acctNbr,
                        loc.serviceLocationId.serviceLocation,
                        bidgelyEligibleAccountInfos
                    ).contains(industry)
                ) {
                    return true
                }
            }
            return false
        }

        fun findFirstBidgelyEligibleAccount(bidgelyEligibleAccountInfos: Set<BidgelyEligibleAccountInfo>): BidgelyEligibleAccountInfo? {
            // The iteration order of the passed set decides which record comes first; the result
            // is null when the set is empty.
            return bidgelyEligibleAccountInfos.firstOrNull()
        }

        fun isAccountServicesBidgelyEligible(
            account: Account,
            serviceToIndustryMap: HashMap<String?, String?>,
            bidgelyEligibleAccountInfos: Set<BidgelyEligibleAccountInfo>
        ): Boolean {
            if (UtilCollection.isNullOrEmpty(serviceToIndustryMap)) {
                return false
            }
            // Each primary service is mapped to an industry name, with unmapped services becoming
            // an empty string. Every check uses the account's primary service location, and the
            // first eligible service returns true.
            for (service in UtilAccount.getPrimaryService(account)!!) {
                val serviceType = serviceToIndustryMap[service] ?: ""
                if (isAccountBidgelyEligible(account.summary.id.acctNbr!!, account.summary.primaryServiceLocation, serviceType, bidgelyEligibleAccountInfos)) {
                    return true
                }
            }
            return false
        }
    }
}

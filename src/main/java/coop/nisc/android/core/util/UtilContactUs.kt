/*
 * Works out which account and service-location pairs may report an outage. The outage contact
 * option, either the first one typed oms or a built-in default, supplies the service types and
 * excluded providers that filter accounts. Each remaining account's locations are then
 * deduplicated across accounts and, unless multiple reports are enabled, dropped when an existing
 * power outage already covers them. findPowerOutageForLocation does the outage matching and is
 * also public for callers that need the outage itself.
 */
package coop.nisc.android.core.util

import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.contactus.ContactOption
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings
import coop.nisc.android.core.pojo.outage.PowerOutage
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.utility.CoopSettings

class UtilContactUs {
    companion object {
        /**
         * Single shared instance used whenever no contact option has type oms; its type is also
         * oms, so getServiceTypesToDisplay treats it as an outage option.
         */
        val DEFAULT_OUTAGE_CONTACT_OPTION = ContactOption().apply {
            title = "Report an Outage"
            setEnableAttachment("false")
            setEnableComments("true")
            setEnableGps("false")
            type = "oms"
        }

        fun getAccountsAndLocationsThatCanReportOutage(accounts: List<Account>, contactOptions: List<ContactOption>, coopSettings: CoopSettings, powerOutages: List<PowerOutage>?, isMultipleOutageReportEnabled: Boolean): List<ServiceLocationAndAccount> {
            val accountsThatCanReportAnOutage = UtilAccount.getAccountsThatCanReportAnOutage(accounts, coopSettings)
            val outageContactOption = getOutageOption(contactOptions)

            val serviceTypesToDisplay = getServiceTypesToDisplay(outageContactOption, coopSettings)
            // Keys of locations already claimed in this call. add returns false for a repeat,
            // which drops the location for later accounts. Keys are added before the eligibility
            // filter, so the first account listing a location claims it even if that pair is then
            // removed for an existing outage.
            val accountAndServiceLocations = mutableSetOf<String>()

            // First filter out the accounts that should be displayed
            val accountsThatShouldBeDisplayed = accountsThatCanReportAnOutage.filter { account ->
                canAccountSubmitForm(serviceTypesToDisplay, outageContactOption.contactUsFormSettings, account)
            }

            // For each account, get the service locations and find the service locations that should be displayed
            // If there are multiple accounts that have the same service location, the service location will only be displayed once
            return accountsThatShouldBeDisplayed.flatMap { account ->
                val serviceLocations = account.detail.servLocs
                    .filter { serviceLocation ->
                        accountAndServiceLocations.add(UtilServiceLocation.getAccountServiceLocationKey(serviceLocation))
                    }.filter { serviceLocation ->
                        isAccountAndLocationEligibleToReportOutage(account, serviceLocation, powerOutages, isMultipleOutageReportEnabled)
                    }

                serviceLocations.map { ServiceLocationAndAccount(account, it) }
            }
        }

        fun isNoOutageAtLocation(
            account: Account,
            sl: ServiceLocation,
            powerOutages: List<PowerOutage>?,
        ) = findPowerOutageForLocation(account, sl, powerOutages) == null

        fun findPowerOutageForLocation(
            account: Account,
            sl: ServiceLocation,
            powerOutages: List<PowerOutage>?,
        ): PowerOutage? {
            // A null or empty outage list yields null, which isNoOutageAtLocation reads as no
            // outage.
            val outages = powerOutages.takeIf { !it.isNullOrEmpty() }
            return outages?.find { powerOutage ->
                val isAffectingMeterNumber = powerOutage.meterNumbers.intersects(sl.meterNumbersToExternalMeterBaseIds.keys)
                // An outage must match the account number. An outage with no meter numbers covers
                // the whole account; otherwise one of its meters must be among the location's
                // meter keys.
                val isAffectingAccount = powerOutage.account == account.summary.id.acctNbr.toString()
                val isAccountWideOutage = powerOutage.meterNumbers.isEmpty()
                isAffectingAccount && (isAccountWideOutage || isAffectingMeterNumber)
            }
        }

        private fun getOutageOption(contactOptions: List<ContactOption>): ContactOption {
            return contactOptions.firstOrNull {
                it.type == "oms"
            } ?: DEFAULT_OUTAGE_CONTACT_OPTION
        }

        private fun getServiceTypesToDisplay(
            contactOption: ContactOption,
            coopSettings: CoopSettings
        ) =
            if ("oms" == contactOption.type) {
                // An empty configured list falls back to electric only.
                coopSettings.servicesToReportOutagesOnList.takeIf { it.isNotEmpty() }
                    ?: listOf(Account.SERVICE_TYPE_ELECTRIC)
            } else emptyList()

        private fun canAccountSubmitForm(services: List<String>?, settings: ContactUsFormSettings?, account: Account): Boolean {
            // A null or empty service list never excludes by type; a provider in the excluded list
            // always excludes.
            val excludeAccountOnServiceType = !services.isNullOrEmpty()
                    && !services.intersects(account.summary.service.parseServiceTypes())
            val excludeAccountOnProvider = settings?.excludedProviders?.contains(account.summary.id.provider) == true

            return !excludeAccountOnServiceType && !excludeAccountOnProvider
        }

        private fun isAccountAndLocationEligibleToReportOutage(account: Account, servLocation: ServiceLocation, powerOutages: List<PowerOutage>?, isMultipleOutageReportEnabled: Boolean): Boolean {
            // With multiple reports enabled, a location that already has an outage is still
            // offered.
            return isMultipleOutageReportEnabled || isNoOutageAtLocation(account, servLocation, powerOutages)
        }
    }

    data class ServiceLocationAndAccount(val account: Account, val srvLoc: ServiceLocation)
}

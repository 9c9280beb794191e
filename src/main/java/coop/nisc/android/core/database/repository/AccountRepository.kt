package coop.nisc.android.core.database.repository

import android.os.Bundle

import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountTimeStamp
import coop.nisc.android.core.pojo.account.SystemId
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.payment.NiscEAcct
import coop.nisc.android.core.pojo.reading.PresentmentProfile
import coop.nisc.android.core.pojo.service.ServicePoint
import coop.nisc.android.core.pojo.servicelocation.MeterNumberToBaseId
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilCollection

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Repository for accessing information about Accounts
 */
@Mockable
class AccountRepository @Inject constructor(private val databaseProvider: NiscMobileRoomDatabaseProvider): AbstractRepository<Account>() {

    override fun add(items: Iterable<Account>?, extras: Bundle?) {
        items?.let {
            val database = databaseProvider.get()
            val accountTimeStampDAO = database.accountTimeStampDAO()
            val accountDAO = database.accountDAO()
            val serviceLocationDAO = database.serviceLocationDAO()
            val servicePointDAO = database.servicePointDAO()
            val meterNumberToBaseIdDAO = database.meterNumberToBaseIdDAO()
            val meterDAO = database.meterDAO()

            // delete existing data
            accountTimeStampDAO.clear()
            // The meter table is not cleared here, so meters from earlier loads stay and the
            // inserts below add to them. Presentment profiles are also kept.
            accountDAO.clear()
            serviceLocationDAO.clear()
            servicePointDAO.clear()
            meterNumberToBaseIdDAO.clear()

            // A null list skips the whole method, while an empty list still wipes the tables and
            // records a fresh timestamp.
            for (account in it) {

                // insert service locations (and meters)
                if (account.detail.servLocs.isNotEmpty()) {
                    for (serviceLocation in account.detail.servLocs) {
                        // Service locations carry no account number of their own, so the owning
                        // account's number and service type are stamped on before insert.
                        // getLocationMap() later groups locations by these two fields.
                        serviceLocation.accountNumber = account.summary.id.acctNbr
                        serviceLocation.serviceType = account.summary.service

                        serviceLocationDAO.insertServiceLocation(serviceLocation)

                        // A location with null meters is treated as having none.
                        val meters = serviceLocation.meters ?: arrayListOf()

                        // insertMeter is a suspend call, so runBlocking holds this thread until
                        // every meter of this location is written.
                        runBlocking {
                            for (meter in meters) {
                                meterDAO.insertMeter(meter)
                            }
                        }

                        for (servicePoint in serviceLocation.servicePoints) {
                            servicePoint.accountNumber = account.summary.id.acctNbr
                            // Service points are keyed back to their location's number here, and
                            // getServicePoints() regroups them by this value.
                            servicePoint.serviceLocationNumber = serviceLocation.serviceLocationId.serviceLocation
                            servicePointDAO.insertServicePoint(servicePoint)
                        }

                        for ((key, value) in serviceLocation.meterNumbersToExternalMeterBaseIds) {
                            // The row stores the service location number together with the
                            // account's provider. populateSubData() reads these rows back by the
                            // same pair.
                            val meterNumberToBaseIdPK = serviceLocation.serviceLocationId.serviceLocation
                            val provider = account.summary.id.provider
                            meterNumberToBaseIdDAO.insertMeterBaseId(MeterNumberToBaseId(
                                    meterNumberToBaseIdPK, provider, key, value))
                        }
                    }
                }

                // insert Account
                accountDAO.insertAccount(account)
            }

            // Written only after every account is inserted, so the timestamp getter reports the
            // time of the last completed add().
            val timeStamp = AccountTimeStamp(System.currentTimeMillis())
            accountTimeStampDAO.insertAccountTimeStamp(timeStamp)
        }
    }

    override fun clear() {
        val database = databaseProvider.get()

        runBlocking {
            // Each table is cleared in its own coroutine on Dispatchers.IO, so the clears run in
            // no fixed order. joinAll keeps clear() from returning until all seven have finished.
            listOf(
                    suspend { database.accountDAO().clear() },
                    suspend { database.accountTimeStampDAO().clear() },
                    suspend { database.meterDAO().clear() },
                    suspend { database.presentmentProfileDAO().clear() },
                    suspend { database.serviceLocationDAO().clear() },
                    suspend { database.servicePointDAO().clear() },
                    suspend { database.meterNumberToBaseIdDAO().clear() }
            ).map { launch(Dispatchers.IO) { it() } }.joinAll()
        }
    }

    /**
     * Returns the accounts matching these criteria:
     *      - If serviceTypes is null or empty, return all accounts
     *      - Else, return the accounts whose service type matches one of the given service types
     * @param serviceTypes The service types to search for
     */
    fun getAccounts(serviceTypes: List<String>?): ArrayList<Account> {
        /**
         * Get list of accounts from DAO
         */
        val database = databaseProvider.get()
        val accountDAO = database.accountDAO()
        // Copied into a mutable list because filter() removes entries in place and the later sort
        // reorders them.
        val accounts = ArrayList(accountDAO.allAccounts)

        /**
         * Remove accounts that don't match the given service type
         */
        filter(accounts, serviceTypes)

        /**
         * Populate all sub data
         */
        populateSubData(accounts, null, true)

        /**
         * Sort and return
         */
        accounts.sortWith(UtilAccount.ACCOUNT_AMOUNT_DUE_DESC_COMPARATOR)

        // A nonzero bank draft timestamp marks the account as paying by recurring draft. A
        // placeholder NiscEAcct is set so callers can check recurringPaymentMethod for that.
        for (account in accounts) {
            if (account.summary.bankDraftTimestamp != 0L) {
                account.summary.recurringPaymentMethod = NiscEAcct()
            }
        }

        return accounts
    }

    /**
     * Return true if there are no usable instances in the data pool
     */
    fun isEmpty(): Boolean {
        return databaseProvider.get().accountDAO().isEmpty()
    }

    /**
     * Return the timestamp representing the last time this repository was updated
     */
    val timestamp: Long
        get() {
            val database = databaseProvider.get()
            val accountTimeStampDAO = database.accountTimeStampDAO()
            val accountTimeStamp = accountTimeStampDAO.getAccountTimeStamp()
            // Returns -1 when no timestamp row exists, meaning add() has not finished since the
            // table was last cleared.
            return accountTimeStamp?.timeStamp ?: -1L
        }

    /**
     * Returns all the service locations for an account
     */
    fun getServiceLocations(accountNumber: Long): List<ServiceLocation> {
        // The account number is passed as a string, matching how the DAO query takes it. A null
        // result becomes an empty list.
        val serviceLocations = databaseProvider.get().serviceLocationDAO().getServiceLocationsForAccount(accountNumber.toString())
        return serviceLocations ?: arrayListOf()
    }

    /**
     * Returns the providers for all the active accounts
     * This will contain no duplicates
     */
    val activeAccountProviders: Set<String>
        get() {
            val database = databaseProvider.get()
            val accountDAO = database.accountDAO()
            return accountDAO.activeAccountProviders.toSet()
        }

    /**
     * Gets the meter ids of a ServiceLocation and returns them as an array
     * @param serviceLocationNumber the number of the service location
     * @return the meter ids for that service location, or an array holding a single empty string if there are none
     */
    fun getMeterStringArray(serviceLocationNumber: Long): Array<String> {
        val meters: List<String>? = runBlocking {
            databaseProvider.get().meterDAO().getMeterIdsForServiceLocation(serviceLocationNumber.toString())
        }

        // Never returns an empty array. With no meters the result is a single empty string, so
        // callers always get at least one element.
        return if (meters.isNullOrEmpty()) arrayOf("") else meters.toTypedArray()

    }

    /**
     * Updates the next bank draft dates
     */
    fun updateBankDraftDates(accounts: List<Account>) {
        val database = databaseProvider.get()
        val accountDAO = database.accountDAO()
        for (account in accounts) {
            accountDAO.updateBankDraftDate(account.summary.bankDraftTimestamp, account.summary.id.acctNbr)
        }
    }

    /**
     * Updates the printedBillsOn field for each account
     */
    fun updatePrintedBillOn(accounts: List<Account>) {
        val database = databaseProvider.get()
        val accountDAO = database.accountDAO()
        for (account in accounts) {
            accountDAO.updatePrintedBillsOn(account.summary.isPrintedBillOn, account.summary.id.acctNbr)
        }
    }

    /**
     * Sets every printed bills on to false
     */
    fun turnPrintedBillOffForEveryAccount() {
        val database = databaseProvider.get()
        val accountDAO = database.accountDAO()
        accountDAO.turnPrintedBillsOffForEveryAccount()
    }

    /**
     * If two rows share a provider, the later row's description overwrites the earlier one.
     */
    fun getProviderDescriptions(accountNbr: Long): MutableMap<String, String?> {
        val database = databaseProvider.get()
        val accountDAO = database.accountDAO()
        val tuples = accountDAO.getProviderDescriptions(accountNbr)

        val services = HashMap<String, String?>()
        for (tuple in tuples) {
            services[tuple.provider] = tuple.providerDescription
        }

        return services
    }

    /**
     * Populates the service locations, meters, presentment profiles and service points of the given accounts
     * @param accounts The accounts to populate
     * @param serviceTypes The service types the service locations are limited to, or null for all
     * @param displayByServiceType Whether service locations are grouped by account and service type
     * @return The populated accounts
     */
    fun populateSubData(accounts: ArrayList<Account>,
                        serviceTypes: List<String>?,
                        displayByServiceType: Boolean): ArrayList<Account> {
        // With displayByServiceType, locations are grouped by account number and service type.
        // Without it, they are grouped by account number alone. addLocationsToAccounts() must look
        // them up with the same key form.
        val map = getLocationMap(displayByServiceType)

        val database = databaseProvider.get()
        val meterNumberToBaseIdDAO = database.meterNumberToBaseIdDAO()

        // if there are service locations, populate the rest of the data as well
        if (map.isNotEmpty()) {
            addLocationsToAccounts(accounts, map, serviceTypes, displayByServiceType)

            val meterMap = getMeters()
            val presentmentProfileMap = presentmentProfiles

            // get the rest of the data
            for (account in accounts) {
                val summary = account.summary
                val detail = account.detail

                // set SystemId
                val systemId = SystemId(summary.id.systemOfRecord, summary.id.enterpriseId,
                        summary.id.companyId, "", 0L)
                summary.id.systemID = systemId

                val servicePointMap = getServicePoints(summary.id.acctNbr)

                if (detail.servLocs.isNotEmpty()) {
                    for (serviceLocation in detail.servLocs) {

                        val serviceLocationNumber = serviceLocation.serviceLocationId.serviceLocation
                        val provider = summary.id.provider
                        // Meters are joined to a location indirectly: first meter number to base
                        // id rows, then meterMap by base id. A meter whose base id has no row for
                        // this location and provider is not attached.
                        val meterNumberToBaseIds = meterNumberToBaseIdDAO.getMeterBaseIdsForAccountAndProvider(
                                serviceLocationNumber,
                                provider
                        )

                        // Get a list of the meters for this account and build the map for external meter base id
                        val meterList = ArrayList<Meter>()
                        if (!meterNumberToBaseIds.isNullOrEmpty()) {
                            val mapMeterNumberToExternalMeterBaseIds: MutableMap<String, String> = HashMap()
                            for (meterNumberToBaseId in meterNumberToBaseIds) {
                                mapMeterNumberToExternalMeterBaseIds[meterNumberToBaseId.meterNumber] = meterNumberToBaseId.baseId
                                val meters = meterMap[meterNumberToBaseId.baseId]
                                if (!meters.isNullOrEmpty()) {
                                    meterList.addAll(meters)
                                }
                            }
                            serviceLocation.meterNumbersToExternalMeterBaseIds = mapMeterNumberToExternalMeterBaseIds
                        }

                        // attach a presentment profile to each meter
                        for (meter in meterList) {
                            // Profiles are looked up by the meter's toString(). A meter with no
                            // stored profile gets a new one built from that same string, so every
                            // attached meter ends up with a non-null profile.
                            val presentmentProfile = presentmentProfileMap[meter.toString()] ?: PresentmentProfile(meter.toString())
                            meter.presentmentProfile = presentmentProfile
                        }

                        serviceLocation.meters = meterList
                        // Service location numbers are stored as strings, and toLong() throws if
                        // one is not numeric.
                        serviceLocation.servicePoints = servicePointMap[serviceLocation.serviceLocationId.serviceLocation.toLong()] ?: ArrayList()
                    }
                }
            }
        }
        return accounts
    }

    /**
     * Remove Account(s) that don't have the requested service type
     */
    private fun filter(accounts: ArrayList<Account>,
                       serviceTypes: List<String>?): ArrayList<Account> {
        serviceTypes?.let { serviceTypes ->
            if (serviceTypes.isNotEmpty()) {
                val toRemove = ArrayList<Account>()
                for (account in accounts) {
                    // Spaces are stripped and case is ignored. For example, "Electric | Water"
                    // becomes "ELECTRIC|WATER", giving the types ELECTRIC and WATER.
                    val accountService = account
                            .summary
                            .service
                            .toUpperCase()
                            .replace(" ", "")
                    // accounts without a service type are kept
                    if (accountService.isEmpty()) {
                        continue
                    }
                    val typeList = accountService
                            .split("\\|".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    // An account is kept if any of its pipe-separated types equals any requested
                    // type. For example, requesting ["water"] keeps "ELECTRIC|WATER" and drops
                    // "GAS".
                    var remove = true
                    for (str in typeList) {
                        for (serviceType in serviceTypes) {
                            val sType = serviceType.toUpperCase()
                            if (sType == str) {
                                remove = false
                            }
                        }
                    }
                    if (remove) {
                        toRemove.add(account)
                    }
                }
                // Matches are collected first and removed afterwards, because removing from
                // accounts while iterating over it would throw.
                accounts.removeAll(toRemove)
            }
        }
        return accounts
    }

    /**
     * Returns all meters grouped by their external base id
     * @return A map of meters keyed by the external base id
     */
    private fun getMeters(): Map<String, ArrayList<Meter>> {
        val database = databaseProvider.get()
        val meterDAO = database.meterDAO()

        val meters: List<Meter> = runBlocking {
            meterDAO.getAllMeters()
        }

        val presentmentProfiles = this.presentmentProfiles
        val meterMap: MutableMap<String, ArrayList<Meter>> = HashMap()

        for (m in meters) {
            val newMeterId = MeterId(m.meterNumber, m.parentMeterNumbers,
                    m.channel, m.unitsOfMeasure, m.industry, m.externalBaseId, m.meterSubType)
            m.meterId = newMeterId

            // Here the profile is keyed by meterNumber. populateSubData() later replaces it with a
            // lookup by meter.toString().
            m.presentmentProfile  = presentmentProfiles[m.meterNumber]

            // Meters that share an external base id end up in one list. A list is created the
            // first time a base id is seen.
            var mMap = meterMap[newMeterId.externalBaseId]
            if (mMap == null) {
                mMap = ArrayList()
            }
            mMap.add(m)
            meterMap[newMeterId.externalBaseId] = mMap
        }
        return meterMap
    }

    /**
     * This returns a map of PresentmentProfiles keyed by their AMI meter id
     * @return Map<String, PresentmentProfile>
     */
    private val presentmentProfiles: Map<String, PresentmentProfile>
        get()  {
            val database = databaseProvider.get()
            val presentmentProfileDAO = database.presentmentProfileDAO()
            val presentmentProfiles: List<PresentmentProfile> = runBlocking {
                presentmentProfileDAO.getAllPresentmentProfiles()
            }
            val presentmentProfilesMap: MutableMap<String, PresentmentProfile> = HashMap()
            for (pp in presentmentProfiles) {
                // If two profiles share an amiMeterId, the last one read wins.
                presentmentProfilesMap[pp.amiMeterId] = pp
            }
            return presentmentProfilesMap
        }

    /**
     * @return A map of service points for an account
     */
    private fun getServicePoints(accountNumber: Long): Map<Long, ArrayList<ServicePoint>> {
        val database = databaseProvider.get()
        val servicePointDAO = database.servicePointDAO()
        val servicePoints = servicePointDAO.getServicePointsForAccountNumber(accountNumber)
        val servicePointMap: MutableMap<Long, ArrayList<ServicePoint>> = HashMap()
        // The !! throws if the DAO returns null for this account.
        for (sp in servicePoints!!) {
            var spMap = servicePointMap[sp.serviceLocationNumber.toLong()]
            if (spMap == null) {
                spMap = ArrayList()
            }
            spMap.add(sp)
            servicePointMap[sp.serviceLocationNumber.toLong()] = spMap
        }
        return servicePointMap
    }

    /**
     * Builds a map of service locations from all service locations in the database
     */
    private fun getLocationMap(displayByServiceType: Boolean): Map<String, ArrayList<ServiceLocationAndService>> {
        val database = databaseProvider.get()
        val serviceLocationDAO = database.serviceLocationDAO()

        val serviceLocations = serviceLocationDAO.getAllServiceLocations()

        val serviceLocationsMap: MutableMap<String, ArrayList<ServiceLocationAndService>> = HashMap()
        for (serviceLocation in serviceLocations) {
            val key = if (displayByServiceType) {
                generateServiceLocationMapKey(serviceLocation.accountNumber, serviceLocation.serviceType)
            } else {
                serviceLocation.accountNumber.toString()
            }
            val serviceLocationAndService = ServiceLocationAndService(serviceLocation.serviceType, serviceLocation)
            var locations = serviceLocationsMap[key]
            if (locations == null) {
                locations = ArrayList()
            }
            locations.add(serviceLocationAndService)
            serviceLocationsMap[key] = locations
        }
        return serviceLocationsMap
    }

    /**
     * Adds each ArrayList in a map of service locations to its appropriate Account
     */
    private fun addLocationsToAccounts(accounts: List<Account>,
                                       serviceLocationsMap: Map<String, ArrayList<ServiceLocationAndService>>,
                                       serviceTypes: List<String>?,
                                       displayByServiceType: Boolean) {
        for (account in accounts) {
            val summary = account.summary
            val detail = account.detail
            // servLocs is always replaced, so locations from an earlier call or from the original
            // data never carry over.
            detail.servLocs = ArrayList()
            val serviceLocMapLocations = if (displayByServiceType) {
                serviceLocationsMap[generateServiceLocationMapKey(summary.id.acctNbr, summary.service)]
            } else {
                serviceLocationsMap[summary.id.acctNbr.toString()]
            }

            // When service types are given, a location is kept only if some account type was
            // requested and the location offers that type too. For example, account
            // "ELECTRIC|WATER", request ["water"], location "WATER" is kept; location "ELECTRIC"
            // is dropped.
            if (serviceTypes != null && serviceTypes.isNotEmpty()) {
                if (serviceLocMapLocations == null || serviceLocMapLocations.isEmpty()) {
                    continue
                }
                val keptServiceLocations = ArrayList<ServiceLocation>()

                for (serviceLocationAndService in serviceLocMapLocations) {
                    val accountTypeString = summary.service.toUpperCase()
                    // This check does not depend on the location, so an account with an empty
                    // service type keeps no locations at all.
                    if (accountTypeString.isEmpty()) {
                        continue
                    }
                    // keep the location if it offers one of the account's service types that was requested
                    val keep: Boolean
                    keep = UtilCollection.toCollection(accountTypeString, "\\|")
                            .any { accountTypeSplit ->
                                serviceTypes.any { it.toUpperCase() == accountTypeSplit }
                                        && UtilCollection.toCollection(serviceLocationAndService.service.toUpperCase(), "\\|")
                                        .any { locationServiceType ->
                                            locationServiceType!!.toUpperCase() == accountTypeSplit
                                        }
                            }
                    if (keep) {
                        keptServiceLocations.add(serviceLocationAndService.location)
                    }
                }
                detail.servLocs = ArrayList(keptServiceLocations)
                continue
            }

            val serviceLocations = ArrayList<ServiceLocation>()
            detail.servLocs = serviceLocations
            // With no service types given, every location found under the account's key is
            // attached, or none if the key is absent.
            if (serviceLocMapLocations.isNullOrEmpty()) {
                continue
            }
            for (locF in serviceLocMapLocations) {
                serviceLocations.add(locF.location)
            }
        }
    }

    /**
     * Generates the key which is used to find the service locations contained in a given account
     *
     * @param accountNumber The account number
     * @param service The service type to add to the end of the key
     * @return The key
     */
    internal fun generateServiceLocationMapKey(accountNumber: Long?, service: String): String {
        // The key is the account number and the service joined by "|", for example 1234 and
        // "WATER" give "1234|WATER". A null account number gives "null|WATER".
        return "$accountNumber|$service"
    }

    /**
     * Pairs a Service Location with its service type
     */
    private class ServiceLocationAndService(val service: String, val location: ServiceLocation)
}

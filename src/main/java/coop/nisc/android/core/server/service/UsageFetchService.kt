/*
 * Fetches interval usage readings from the server and stores them in the local database, either
 * for one service location or for the unique service locations of all accounts. onHandleWork picks
 * the path, and each path calls requestUsage for every unit of measure chosen for a location;
 * handleRequest saves the yearly response and follows up with a month request for the most recent
 * interval. All of this work hangs off the shared companion job, so onHandleWork can wait for
 * every save and follow-up before starting the TOU fetch. onCreate must load the coop
 * configuration first, because the defaults for units, threshold and industry mapping are read
 * from it.
 */
package coop.nisc.android.core.server.service

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.core.app.JobIntentService

import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.meter.MeterSummary
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.Interval
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.IntervalReadingResponse
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.pojo.utility.UsageFetchManager
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider
import coop.nisc.android.core.server.provider.MeterSummaryProvider
import coop.nisc.android.core.server.provider.ServerIntervalReadingProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilAccount2
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilUsage

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@Mockable
open class UsageFetchService : AbstractJobIntentService() {

    /**
     * These lateinit fields are set by UsageFetchService$$MemberInjector and are read only once
     * work starts.
     */
    @Inject lateinit var configurationManager: ConfigurationManager
    @Inject lateinit var usageFetchManager: UsageFetchManager
    @Inject lateinit var sharedPreferences: SharedPreferences
    @Inject lateinit var serverReadingProvider: ServerIntervalReadingProvider
    @Inject lateinit var meterSummaryProvider: MeterSummaryProvider
    @Inject lateinit var databaseReadingProvider: DatabaseIntervalReadingProvider
    @Inject lateinit var accountRetrievalModel: AccountRetrievalModel

    /**
     * This is set again for each work item and read by requestUsage and by the TOU fetch.
     */
    private var forceRefresh = false
    /**
     * This stays null when loading fails. Each reader then falls back: startFetch uses an empty
     * unit set, the threshold becomes 500, buildServiceLocationsUoMMap returns nothing and
     * getAllUoM uses KWH.
     */
    private var coopConfiguration: CoopConfiguration? = null
    private var serviceLocations: ArrayList<ServiceLocation> = ArrayList()

    override fun onCreate() {
        super.onCreate()

        // The exception is swallowed so that a configuration failure does not stop the service
        // from being created.
        try {
            coopConfiguration = configurationManager.coopConfiguration
        } catch (e: Exception) {
            Logger.e(UsageFetchService::class.java, "Unable to retrieve coop configuration. The usage fetch will continue, but may not fetch all possible Meters.")
        }
    }

    override fun onHandleWork(intent: Intent) {
        Logger.i(UsageFetchService::class.java, "Starting usage fetch")
        // Intents with any other action are logged as a start, but nothing is fetched.
        if(intent.action == "coop.nisc.android.core.intent.action.ACTION_START_USAGE_FETCH"){
            val serviceLocation = intent.getParcelableExtra<ServiceLocation>("coop.nisc.android.core.ServiceLocation")
            forceRefresh = intent.getBooleanExtra("coop.nisc.android.core.ForceRefresh", false)
            runBlocking {
                // The job lives in the companion, so this also cancels coroutines still attached
                // from an earlier run. The initial Job() is active, so the first run cancels it
                // too.
                if (job.isActive) {
                    cancelJob()
                }
                // Replacing job here lets the coroutines that handleRequest launches with
                // launch(job) become children of this fetch.
                job = launch(Dispatchers.IO) {
                    if (serviceLocation != null) {
                        startFetch(serviceLocation)
                    } else {
                        startFetchForAllAccounts()
                    }
                }
                // join waits for the fetch and for all child saves and month follow-ups. It also
                // returns once cancelJob cancels the job.
                job.join()
                // This runs after both paths, including their early returns, and after a
                // cancellation.
                usageFetchManager.startTouUsageFetch(serviceLocations, forceRefresh)
            }
        }
    }

    /**
     *  Fetches usage for a single service location, using every UoM included on the graph by the coop configuration
     */
    internal suspend fun startFetch(serviceLocation: ServiceLocation){
        // The list is set before fetching so that the TOU fetch in onHandleWork receives only this
        // location.
        serviceLocations = arrayListOf(serviceLocation)

        // With no configuration or settings, the set is empty: no readings are requested, but the
        // location is still marked as fetched below.
        val coopConfigurationUoMs: Set<UnitsOfMeasure> = coopConfiguration?.settings?.typesOfServiceToIncludeOnGraph ?: HashSet()

        coopConfigurationUoMs.forEach { uoM ->
            requestUsage(uoM, serviceLocation)
        }

        usageFetchManager.setLocationFetched(serviceLocation)
    }

    /**
     * Fetches usage for the unique service locations of all accounts
     */
    internal suspend fun startFetchForAllAccounts() {
        // Only DataProviderException is handled here. Any other exception leaves the launched job
        // by failing it.
        val accounts = try {
            accountRetrievalModel.getAccounts(false, false, false, null, null).accounts
        } catch (e: DataProviderException) {
            Logger.w(UsageFetchService::class.java, "UsageFetchService encountered an issue getting accounts and cannot run.")
            usageFetchManager.setUsageFetchComplete()
            return
        }
        if (accounts.isNullOrEmpty()) {
            Logger.w(UsageFetchService::class.java,"No accounts to start usage fetch")
            usageFetchManager.setUsageFetchComplete()
            return
        }
        val numberOfLocations = UtilAccount2.getNumberOfLocations(accounts)
        // The check is strictly greater than: with the default of 500, 500 locations proceed and
        // 501 stop the fetch.
        val usageFetchLocationThreshold = coopConfiguration?.settings?.usageFetchLocationThreshold ?: 500
        if(numberOfLocations > usageFetchLocationThreshold ){
            Logger.v(UsageFetchService::class.java, "UsageFetchService is stopping. Number of locations is greater than the location threshold.")

            usageFetchManager.stopUsageFetchDueToThreshold()
            return
        }

        serviceLocations = UtilAccount2.getUniqueServiceLocations(accounts)
        // The fetch is only marked as started once the threshold check has passed.
        usageFetchManager.setUsageFetchStarted()

        var serviceLocationsToUoM: HashMap<ServiceLocation, Set<UnitsOfMeasure>>

        // An empty meter list or a meter lookup failure gives every location all units from the
        // configuration. Otherwise, only locations that have a matching meter with a mapped
        // industry get requests.
        try {
            val meterSummaries = getMeterSummaries()

            if (meterSummaries.isEmpty()) {
                serviceLocationsToUoM = getUoMMapWithoutMeters(serviceLocations, coopConfiguration)
            } else {
                val serviceLocationToMeterMap: HashMap<ServiceLocation, ArrayList<MeterSummary>> = buildServiceLocationToMeterSummaryMap(serviceLocations, meterSummaries)
                serviceLocationsToUoM = buildServiceLocationsUoMMap(serviceLocationToMeterMap, coopConfiguration)
            }

        } catch (e: DataProviderException) {
            serviceLocationsToUoM = getUoMMapWithoutMeters(serviceLocations, coopConfiguration)
        }

        // Locations are fetched one after another. Each one is marked as fetched when its requests
        // return, although the database saves launched in handleRequest may still be running.
        for((serviceLocation, unitsOfMeasures) in serviceLocationsToUoM) {
            unitsOfMeasures.forEach { uoM ->
                requestUsage(uoM, serviceLocation)
            }
            usageFetchManager.setLocationFetched(serviceLocation)

        }
    }

    private suspend fun requestUsage(uoM: UnitsOfMeasure, serviceLocation: ServiceLocation) {
        // The time range comes from the database and depends on forceRefresh. Both ends are
        // converted to Long for the request.
        val timeDatePair = databaseReadingProvider.getStartAndEndTime(forceRefresh, serviceLocation.serviceLocationId.serviceLocation, uoM)
        // The first request for each unit is always a year view without meter IDs; handleResponse
        // derives the month follow-up from it.
        val request = IntervalReadingRequest(
                accountNumber = serviceLocation.accountNumber.toString(),
                serviceLocationNumber = serviceLocation.serviceLocationId.serviceLocation,
                meterIds = ArrayList(),
                startDate = timeDatePair.first.toLong(),
                endDate = timeDatePair.second.toLong(),
                viewType = ViewType.Year,
                unitsOfMeasure = uoM)
        handleRequest(request)
    }

    private suspend fun handleRequest(request: IntervalReadingRequest) {
        try {
            val responseBody = serverReadingProvider.getReadings(request)

            if (!responseBody.isNullOrEmpty()) {
                // Launching with job as parent makes the save a child of the current fetch, so
                // onHandleWork's join waits for it and cancelJob stops it. Errors are caught so
                // that a failed save does not fail the parent job.
                CoroutineScope(Dispatchers.IO).launch(job) {
                    try {
                        databaseReadingProvider.insertReadings(request,
                                responseBody, UtilDate.getServerTimeInMillis())
                    } catch (e: Exception) {
                        Logger.w(UsageFetchService::class.java, "Error thrown when saving readings", e)
                    }

                }

                // Follow up with a month request for the interval of the most recent read
                CoroutineScope(Dispatchers.IO).launch(job){
                    // When no read with intervals is found, no month follow-up is sent.
                    val latestRead = UtilUsage.getMostRecentReadWithIntervals(responseBody)
                    latestRead?.let {
                        handleResponse(IntervalReadingResponse(request, null), true, latestRead.interval)
                    }
                }
            }

            // With hasIntervals set to false, this call only logs when an exception is present, so
            // on success it does nothing.
            handleResponse(IntervalReadingResponse(request, null), false, null)

        } catch (e: Exception) {
            // Any exception from getReadings or from launching the coroutines is wrapped in the
            // response and only logged.
            handleResponse(IntervalReadingResponse(request, e), false, null)
        }
    }

    internal suspend fun handleResponse(response: IntervalReadingResponse, hasIntervals: Boolean, interval: Interval?) {
        val intervalReadingRequest = response.request
        val intervalReadingException = response.exception

        if (intervalReadingException != null) {
            Logger.w(UsageFetchService::class.java, "Error thrown when fetching readings", intervalReadingException)
        } else {
            // The Month check ends the recursion. For example, a year request yields the latest
            // interval, and a month request covers interval.start to interval.end. That request's
            // own follow-up then sees ViewType.Month and stops.
            if (hasIntervals && interval != null && intervalReadingRequest.viewType != ViewType.Month) {
                val newRequest = IntervalReadingRequest(
                        accountNumber = intervalReadingRequest.accountNumber,
                        serviceLocationNumber = intervalReadingRequest.serviceLocationNumber,
                        meterIds = ArrayList(),
                        startDate = interval.start,
                        endDate = interval.end,
                        viewType = ViewType.Month,
                        unitsOfMeasure = intervalReadingRequest.unitsOfMeasure)
                handleRequest(newRequest)
            }
        }
    }


    /**
     * Every location is compared with every meter by service location number. Locations without a
     * matching meter are left out of the map, so they are never fetched or marked as fetched.
     */
    private fun buildServiceLocationToMeterSummaryMap(serviceLocations: ArrayList<ServiceLocation>, meterSummaries: ArrayList<MeterSummary>): HashMap<ServiceLocation, ArrayList<MeterSummary>> {
        val serviceLocationToMeterMap: HashMap<ServiceLocation, ArrayList<MeterSummary>> = HashMap()

        serviceLocations.forEach { serviceLocation ->
            meterSummaries.forEach { meterSummary ->
                if (meterSummary.serviceLocationId == serviceLocation.serviceLocationId.serviceLocation) {
                    // This gets the location's list, creating it for the first matching meter.
                    val meterSummaryList = serviceLocationToMeterMap[serviceLocation] ?: ArrayList()
                    meterSummaryList.add(meterSummary)
                    serviceLocationToMeterMap[serviceLocation] = meterSummaryList
                }
            }
        }

        return serviceLocationToMeterMap
    }

    private fun buildServiceLocationsUoMMap(serviceLocationToMeterMap: HashMap<ServiceLocation, ArrayList<MeterSummary>>, coopConfig: CoopConfiguration?): HashMap<ServiceLocation, Set<UnitsOfMeasure>> {
        val serviceLocationsToUoM: HashMap<ServiceLocation, Set<UnitsOfMeasure>> = HashMap()
        // If the configuration, its settings or industryUnitMap is null, an empty map is returned
        // at once and no location is fetched. getAllUoM, by contrast, falls back to KWH.
        val industryUnitMap: HashMap<Industry, Set<UnitsOfMeasure>>? = coopConfig?.settings?.industryUnitMap ?: return serviceLocationsToUoM

        serviceLocationToMeterMap.forEach { entry ->
            val supportedUoM: MutableSet<UnitsOfMeasure> = HashSet()

            entry.value.forEach { meterSummary ->
                val uoMBasedOnIndustry = industryUnitMap?.get(Industry.getIndustryByName(meterSummary.industry))

                uoMBasedOnIndustry?.let {
                    supportedUoM.addAll(it)
                }
            }

            // Locations whose meters produced no units are dropped, so they get no requests.
            if (supportedUoM.isNotEmpty()) {
                serviceLocationsToUoM[entry.key] = supportedUoM
            }

        }

        return serviceLocationsToUoM
    }

    private fun getMeterSummaries(): ArrayList<MeterSummary> {
        // A missing email preference falls back to a blank string before being passed to the
        // provider.
        val email = sharedPreferences.getString("email", "") ?: ""
        return meterSummaryProvider.getMeterSummaries(email)
    }


    /**
     * Maps every service location to all UoM in the coop configuration, used when no meters are available
     */
    private fun getUoMMapWithoutMeters(serviceLocations: ArrayList<ServiceLocation>, coopConfig: CoopConfiguration?): HashMap<ServiceLocation, Set<UnitsOfMeasure>> {
        // This warning is logged on the empty-meter path too, not only after a lookup failure.
        Logger.w(UsageFetchService::class.java,"Error getting meters, defaulting to all UoM in coop config")
        val serviceLocationsToUoM: HashMap<ServiceLocation, Set<UnitsOfMeasure>> = HashMap()
        // All locations share this same set instance.
        val allUoM = getAllUoM(coopConfig)

        serviceLocations.forEach { serviceLocation ->
            serviceLocationsToUoM[serviceLocation] = allUoM
        }

        return serviceLocationsToUoM
    }

    private fun getAllUoM(coopConfig: CoopConfiguration?): Set<UnitsOfMeasure> {
        val industryToUoM: HashMap<Industry, Set<UnitsOfMeasure>> = coopConfig?.settings?.industryUnitMap ?: run {
            Logger.w(UsageFetchService::class.java, "No UnitsOfMeasure found in CoopConfiguration. Defaulting to KWH.")
            return setOf(UnitsOfMeasure.KWH)
        }

        val allUoM: MutableSet<UnitsOfMeasure> = HashSet()
        // The result is the union of every industry's units, and the HashSet collapses duplicates
        // across industries.
        industryToUoM.forEach { uoMEntry ->
            allUoM.addAll(uoMEntry.value)
        }

        return allUoM
    }


    companion object {
        /**
         * One job is shared by all instances of the service. onHandleWork replaces it for each
         * fetch, and cancelJob cancels whichever job is current.
         */
        private var job: Job = Job()

        fun enqueueWork(context: Context, work: Intent) {
            // JobIntentService expects the same job ID on every enqueue for this service class.
            JobIntentService.enqueueWork(context, UsageFetchService::class.java, 4, work)
        }

        fun cancelJob() {
            // Cancelling also cancels the job's child coroutines. onHandleWork's join then
            // returns, and the TOU fetch still starts.
            job.cancel()
        }
    }
}

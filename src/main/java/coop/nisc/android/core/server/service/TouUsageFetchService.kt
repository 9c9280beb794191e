/*
 * Fetches time-of-use readings for the service locations passed in a work intent, stores them,
 * then refreshes net meter data. onHandleWork cancels any fetch still running, starts startFetch
 * on the IO dispatcher as the shared companion job, waits for it, and then calls updateNetMeters.
 * startFetch builds one yearly request per electric meter that has an id. handleRequest sends each
 * request to the server, then saves the readings and asks for a monthly follow-up in coroutines
 * whose parent is that same job. handleResponse logs failures and starts the monthly follow-up, so
 * waiting on the job covers the saves and follow-ups too.
 */
package coop.nisc.android.core.server.service

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import coop.nisc.android.core.comparator.BillingPeriodComparator
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.model.UsageNetMeterSubscriber
import coop.nisc.android.core.model.modelcontroller.NetMeterModelController
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.Interval
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.pojo.reading.TouReadingResponse
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.pojo.utility.UsageFetchManager
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider
import coop.nisc.android.core.server.provider.DatabaseTouReadingProvider
import coop.nisc.android.core.server.provider.ServerIntervalReadingProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilUsage
import coop.nisc.android.core.util.UtilVersion

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class TouUsageFetchService : AbstractJobIntentService() {
    /**
     * Every injected field is lateinit, so the member injector must set it before onHandleWork
     * runs; reading one that was never set throws.
     */
    @Inject
    lateinit var preferenceManager: PreferenceManager

    @Inject
    lateinit var usageFetchManager: UsageFetchManager

    @Inject
    lateinit var configurationManager: ConfigurationManager

    @Inject
    lateinit var intervalReadingProvider: DatabaseIntervalReadingProvider

    @Inject
    lateinit var touReadingProvider: DatabaseTouReadingProvider

    @Inject
    lateinit var serverReadingProvider: ServerIntervalReadingProvider

    @Inject
    lateinit var netMeterModelController: NetMeterModelController

    override fun onHandleWork(intent: Intent) {
        // A missing extra becomes an empty list. Nothing is fetched, but updateNetMeters still
        // runs.
        val serviceLocations = intent.getParcelableArrayListExtra<ServiceLocation>("serviceLocations") ?: ArrayList()
        val forceRefresh = intent.getBooleanExtra("coop.nisc.android.core.ForceRefresh", false)

        runBlocking {
            // Only one fetch runs at a time: a fetch still in progress is cancelled before the
            // shared job is replaced.
            if (job.isActive)
                cancelJob()

            // The new coroutine is stored in the companion job, so cancelJob and the child
            // launches in handleRequest refer to this fetch.
            job = launch(Dispatchers.IO) {
                startFetch(serviceLocations, forceRefresh)
            }

            // join also waits for the save and follow-up coroutines that handleRequest launches
            // with job as their parent.
            job.join()

            // This runs after the fetch finishes, fails or is cancelled, and also when no
            // locations were given.
            updateNetMeters()
        }
    }

    internal suspend fun startFetch(serviceLocations: List<ServiceLocation>, forceRefresh: Boolean) {
        val coopConfiguration = configurationManager.coopConfiguration
        // With no configuration, or without TOU support, no location is fetched.
        if (!isTouAvailable(coopConfiguration)) {
            return
        }

        // Each location has its own catch, so a DataProviderException in one location is logged
        // and the loop moves on to the next.
        serviceLocations.forEach { location ->
            try {
                // The result is a pair: first is the start time and second is the end time. Both
                // bound the billing-period query and every request built for this location.
                val startAndEndTime = intervalReadingProvider.getStartAndEndTime(
                    forceRefresh,
                    location.serviceLocationId.serviceLocation,
                    UnitsOfMeasure.KWH,
                    true,
                )
                val meters = intervalReadingProvider.getMetersForServiceLocation(
                    location.meterNumbersToExternalMeterBaseIds.values.toList(),
                    Industry.ELECTRIC,
                )
                val billPeriods = intervalReadingProvider.getBillingPeriodsInTimeRange(
                    meterNumbers = meters.map { it.meterNumber },
                    unitsOfMeasure = UnitsOfMeasure.KWH,
                    industry = Industry.ELECTRIC,
                    start = startAndEndTime.first,
                    end = startAndEndTime.second,
                )

                // The periods are sorted once per location and shared by the request for each
                // meter.
                val sortedBillPeriods = ArrayList(billPeriods).sortedWith(BillingPeriodComparator())

                meters.forEach { meter ->
                    if (meter.meterId != null) {
                        handleRequest(
                            TouReadingRequest(
                                location.accountNumber.toString(),
                                location.serviceLocationId.serviceLocation,
                                arrayListOf(meter.meterId!!),
                                startAndEndTime.first,
                                startAndEndTime.second,
                                ViewType.Year,
                                sortedBillPeriods
                            )
                        )
                    }
                }
            } catch (e: DataProviderException) {
                Logger.w(TouUsageFetchService::class.java, "Error thrown when fetching tou readings", e)
            }
        }
    }
    
    /**
     * A server failure is passed to handleResponse as an exception and ends the method. A null or
     * empty result is neither saved nor followed up.
     */
    private suspend fun handleRequest(request: TouReadingRequest) {
        val touReads = try {
            serverReadingProvider.getTouReadings(request)
        } catch (e: Exception) {
            handleResponse(TouReadingResponse(request, e), false, null)
            return
        }

        try {
            touReads?.let { touReads ->
                if (touReads.isNotEmpty()) {
                    // Saving runs in its own child of job. An error here is logged inside that
                    // coroutine and never reaches the catch below.
                    CoroutineScope(Dispatchers.IO).launch(job) {
                        try {
                            touReadingProvider.insertTouReadings(request, touReads, UtilDate.getServerTimeInMillis())
                        } catch (e: Exception) {
                            Logger.w(TouUsageFetchService::class.java, "Error thrown when saving tou readings", e)
                        }
                    }

                    // This runs alongside the save. If no read has intervals, no monthly follow-up
                    // is made.
                    CoroutineScope(Dispatchers.IO).launch(job) {
                        UtilUsage.getMostRecentReadWithIntervals(touReads)?.let { read ->
                            handleResponse(TouReadingResponse(request, null), true, read.interval)
                        }
                    }
                }
            }

            handleResponse(TouReadingResponse(request, null), false, null)
        } catch (e: java.lang.Exception) {
            handleResponse(TouReadingResponse(request, e), false, null)
            return
        }
    }

    /**
     * With an exception, the failure is only logged. Example: a Year request returns reads whose
     * most recent interval spans start..end. This sends a Month request for start..end with an
     * empty meter list. When that Month request comes back, no further request follows, because
     * its viewType is Month. The result is at most one follow-up per yearly request.
     */
    internal suspend fun handleResponse(response: TouReadingResponse, hasIntervals: Boolean, interval: Interval?) {
        val request = response.request
        if (response.exception != null) {
            Logger.w(UsageFetchService::class.java, "Error thrown when fetching tou readings", response.exception)
        } else if (hasIntervals && interval != null && request.viewType != ViewType.Month) {
            // Follow up with a monthly request covering the most recent interval
            handleRequest(TouReadingRequest(request.accountNumber, request.serviceLocationNumber, ArrayList<MeterId>(), interval.start,
                    interval.end, ViewType.Month, request.billingPeriods))
        }
    }

    /**
     * Example: "MDM" is absent from availableSystems, but the CIS version is at least 2.49 and
     * usePhysicalTimeOfUse is true, so this returns true.
     */
    private fun isTouAvailable(configuration: CoopConfiguration?): Boolean {
        if (configuration == null) {
            Logger.e(TouUsageFetchService::class.java, "Coop configuration was null so unable to determine if tou is available")
            return false
        }

        return isMdmAvailable(configuration) || hasPhysicalTou(configuration)
    }

    private fun isMdmAvailable(configuration: CoopConfiguration): Boolean {
        return configuration.availableSystems.contains("MDM")
    }

    private fun hasPhysicalTou(configuration: CoopConfiguration): Boolean {
        // Both the version check and the setting must pass.
        return UtilVersion.isAtLeast("2.49", "CIS", configuration) && configuration.settings.usePhysicalTimeOfUse
    }

    private fun updateNetMeters() {
        // A missing or null email becomes an empty string.
        val email = preferenceManager.providerPreferences.getString("email", "") ?: ""
        val parameters = NetMeterModelController.Parameters(email)
        netMeterModelController.getFlowable(parameters).subscribeWith(UsageNetMeterSubscriber())
    }

    companion object {
        /**
         * This is shared by every instance. onHandleWork replaces it on each run, and the
         * coroutines launched in handleRequest use it as their parent.
         */
        var job: Job = Job()

        fun enqueueWork(context: Context, work: Intent) {
            // JobIntentService expects the same job id every time work is queued for this class.
            JobIntentService.enqueueWork(context, TouUsageFetchService::class.java, 19, work)
        }

        /**
         * Cancelling also cancels the child coroutines that were launched with this job as their
         * parent.
         */
        fun cancelJob() {
            job.cancel()
        }
    }
}

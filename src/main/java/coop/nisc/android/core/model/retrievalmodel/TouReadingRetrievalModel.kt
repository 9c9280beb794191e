/*
 * Serves time-of-use readings per meter, keyed by rate type, flow direction and an integer key,
 * and the returned data is always read from the local database. getTouReadings asks touProvider
 * which meters have stored readings, and hasData keeps the ones that are missing or out of date.
 * If none remain, the summary comes straight from the database. Otherwise a network connection is
 * required, year views may first store interval readings to get billing periods, and server TOU
 * readings are inserted. Rate types that appear only after the insert are added to the saved TOU
 * rate preferences before the final summary.
 */
package coop.nisc.android.core.model.retrievalmodel

import android.content.Context
import android.content.SharedPreferences

import coop.nisc.android.core.comparator.BillingPeriodComparator
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.meter.UsagePreferences
import coop.nisc.android.core.pojo.reading.BillingPeriod
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider
import coop.nisc.android.core.server.provider.DatabaseTouReadingProvider
import coop.nisc.android.core.server.provider.ServerIntervalReadingProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilNetwork

import javax.inject.Inject

/**
 * The SharedPreferences holds the UsagePreferences that getTouReadings loads and, after a server
 * fetch, saves back.
 */
class TouReadingRetrievalModel @Inject constructor(
    private val context: Context,
    private val serverProvider: ServerIntervalReadingProvider,
    private val databaseIntervalReadingProvider: DatabaseIntervalReadingProvider,
    private val touProvider: DatabaseTouReadingProvider,
    private val providerPreferences: SharedPreferences,
) {
    /**
     * The result is always built by getSummarizedTouReadings, so server data reaches the caller
     * only through what was inserted into the database.
     */
    @Throws(DataProviderException::class)
    suspend fun getTouReadings(
        request: TouReadingRequest
    ): HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>> {
        // connect meterIds to their data in the db
        val usagePreferences = UsagePreferences.load(providerPreferences)
        val flowDirections = usagePreferences.flowDirections
        // A missing preference list becomes a new empty list, so rate types can still be added and
        // saved later.
        val currentRatePreferences = usagePreferences.touRatePreferences ?: ArrayList()
        // Read once, so every insert in this call carries the same timestamp.
        val insertionTime = UtilDate.getServerTimeInMillis()
        // collect meterIds whose readings are missing or out of date in the database
        val doesSeverHaveData = touProvider.hasReadings(request)
        // Meters that still need server data, as decided by hasData.
        val hasDataInRequest = hasData(doesSeverHaveData, request)
        // if nothing left to request pull from database and get out.

        if (hasDataInRequest.isEmpty()) {
            return touProvider.getSummarizedTouReadings(request, flowDirections, currentRatePreferences)
        }
        // Checked only after the database-only path is ruled out, so a request that needs no new
        // data still returns stored data when offline.
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            val e = DataProviderException("There is no internet connection.", ResultCode.NO_CONNECTION)
            Logger.e(TouReadingRetrievalModel::class.java, e.message ?: "", e)
            throw e
        }
        // if there is a request to be made get the data from the server
        val originalRateTypes = getRateTypes(request.meterIds)
        // a year view without a billing period for its start date needs the billing periods first
        if (request.viewType == ViewType.Year && !request.hasBillingPeriodForStartDate()) {
            // Billing periods come from interval readings that this step stores first, and are
            // sorted with BillingPeriodComparator before being set on the request.
            val billingPeriod = getBillingPeriodsForRequest(request, insertionTime)
            request.billingPeriods = billingPeriod.sortedWith(BillingPeriodComparator())
        }
        // The returned readings are not used here; they are read back from the database at the
        // end.
        getAndInsertTouReadings(request, insertionTime)
        val newRateTypes = getRateTypes(request.meterIds)
        // Only rate types that are new after the insert are appended, so the existing order is
        // kept; original {A} and new {A, B} appends B.
        currentRatePreferences.addAll(newRateTypes.subtract(originalRateTypes))
        // persist rate preference changes
        usagePreferences.touRatePreferences = currentRatePreferences
        // Saved before the summary is built, so later calls load the same preferences.
        usagePreferences.save(providerPreferences)
        // simplify data
        return touProvider.getSummarizedTouReadings(request, flowDirections, currentRatePreferences)
    }

    /**
     * Returns the meters to fetch. A meter without stored readings is always included. A meter
     * with readings is included when its time difference is positive or null, since null counts as
     * 1; a difference of 0 leaves that meter to the database.
     */
    private suspend fun hasData(
        doesSeverHaveData: Map<MeterId, Boolean>,
        request: TouReadingRequest
    ): MutableList<MeterId> {
        val hasDataInRequest = mutableListOf<MeterId>()
        doesSeverHaveData.forEach { (meterId, hasData) ->
            if (!hasData) {
                hasDataInRequest.add(meterId)
            } else {
                val timeDiffInMin = databaseIntervalReadingProvider.getTimeDifferenceForRequest(
                    request.serviceLocationNumber,
                    meterId.meterNumber,
                    request.viewType,
                    request.endDate
                )
                if ((timeDiffInMin ?: 1) > 0) {
                    hasDataInRequest.add(meterId)
                }
            }
        }
        return hasDataInRequest
    }

    @Throws(DataProviderException::class)
    private suspend fun getAndInsertTouReadings(
        request: TouReadingRequest,
        insertionTime: Long,
    ): List<MeterLocationReadingSummary> {
        val touReadings = serverProvider.getTouReadings(request)
        // An empty server response writes nothing and is returned as is.
        if (touReadings.isNotEmpty()) {
            touProvider.insertTouReadings(request, touReadings, insertionTime)
        }
        return touReadings
    }

    /**
     * Looks up billing periods for every meter number using the first meter's units of measure and
     * industry, so meterIds must not be empty.
     */
    @Throws(DataProviderException::class)
    private suspend fun getBillingPeriodsForRequest(
        request: TouReadingRequest,
        insertionTime: Long
    ): List<BillingPeriod> {
        // pulls billing periods for request from DB
        val meterId = request.meterIds.first()
        // if we are getting a block of readings from the server we need to make sure they are stored in db before we access them for this -
        // get intervals
        val intervalReadingRequest = IntervalReadingRequest(request)
        val intervalReadings = serverProvider.getReadings(intervalReadingRequest)
        // The readings are stored before getBillingPeriods runs, because that query reads from the
        // database.
        if (intervalReadings.isNotEmpty()) {
            databaseIntervalReadingProvider.insertReadings(
                intervalReadingRequest,
                intervalReadings,
                insertionTime
            )
        }
        // get billing periods
        val meterNumbers = request.meterIds.map { it.meterNumber }
        val uom: UnitsOfMeasure = meterId.unitsOfMeasure
        val industry: Industry = meterId.industry
        val billingPeriods =
            databaseIntervalReadingProvider.getBillingPeriods(meterNumbers, uom, industry)
        return billingPeriods
    }

    /**
     * Asks for rate types one meter at a time and merges them into a set, so a rate type shared by
     * several meters appears once.
     */
    private suspend fun getRateTypes(meterIds: List<MeterId>): HashSet<RateTypeNameAndColor> {
        val rateTypes = HashSet<RateTypeNameAndColor>()
        meterIds.forEach { meterId ->
            val meterNumbers = hashSetOf(meterId.meterNumber)
            touProvider.getRateTypes(meterNumbers).onEach { rate -> rateTypes.add(rate) }
        }
        return rateTypes
    }
}

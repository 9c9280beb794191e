/*
 * Stores and reads time-of-use interval readings in the local Room database. Inserting walks each
 * location's reading summaries inside one transaction: for every summary with reads, it deletes
 * the stored rows covering that span, stamps revenue months onto the reads, inserts the reads that
 * fall in the requested range and marks the meter as time-of-use. Reading back queries rows by
 * meter numbers, view type, flow direction and date range, and keeps only the selected rate types.
 * It then regroups them into summaries per meter id with the presentment profile attached, and can
 * further fold those into maps keyed by rate type, flow direction and period key. hasReadings and
 * getRateTypes query the same interval reading DAO directly.
 */
package coop.nisc.android.core.server.provider

import android.util.LongSparseArray
import androidx.annotation.VisibleForTesting
import androidx.room.withTransaction
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.meter.IntervalReading
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.ReadingSummary
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.pojo.usage.RevenueMonth
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilUsage
import javax.inject.Inject

/**
 * Both dependencies come from the injector; the interval reading provider supplies presentment
 * profiles and the unbilled billing period.
 */
@Mockable
class DefaultDatabaseTouReadingProvider @Inject constructor(
    private val databaseProvider: NiscMobileRoomDatabaseProvider,
    private val databaseIntervalReadingProvider: DefaultDatabaseIntervalReadingProvider) : DatabaseTouReadingProvider {

    override suspend fun insertTouReadings(request: TouReadingRequest, summaries: List<MeterLocationReadingSummary>, timestamp: Long) {
        // A yearly request with no billing periods writes nothing and deletes nothing, because
        // revenue months could not be assigned to its reads.
        if (request.viewType == ViewType.Year && request.billingPeriods.isEmpty()) {
            return
        }

        val dao = databaseProvider.get().intervalReadingDAO()
        try {
            val database = databaseProvider.get()
            // Room's withTransaction rolls back everything in the block if it throws, so a failure
            // part way leaves the earlier deletes and inserts undone; the catch below only logs.
            database.withTransaction {
                for (meterLocationReadingSummary in summaries) {
                    for (summary in meterLocationReadingSummary.readings) {
                        // Summaries without reads are skipped entirely, so their existing stored
                        // rows are left untouched.
                        if (summary.reads.isNotEmpty()) {
                            val meterId = MeterId(summary.meterNumber, summary.parentMeterNumberAsSet,
                                                    summary.channel, summary.unitOfMeasure, summary.industry, meterLocationReadingSummary.meterLocation, summary.meterSubType)
                            // Clears rows for the same location, view, meter, unit, industry,
                            // flow, channel and rate schedule between the first and last read, so
                            // storing the same span again replaces rows instead of duplicating
                            // them.
                            dao.deleteIntervalReadingsForTouRequest(request.serviceLocationNumber,
                                request.viewType, UtilUsage.getStart(summary.reads), UtilUsage.getEnd(summary.reads), meterId.meterNumber,
                                meterId.unitsOfMeasure, meterId.industry, summary.flowDirection, summary.channel,
                                summary.rateScheduleRefType, summary.rateScheduleName)
                            // Runs before insertReads so each read already carries its revenue
                            // month when it is turned into a row.
                            addRevenueMonthToTouReadings(request, meterId, summary.reads)
                            insertReads(request, summary.reads, summary, timestamp, meterLocationReadingSummary.meterLocation)
                            setTouMeter(meterId.meterNumber)
                        }
                    }
                }
            }
        }
        catch (exception: Exception) {
            Logger.e(DefaultDatabaseTouReadingProvider::class.java, "Error occured while inserting tou readings so aborting transaction", exception)
        }
    }

    override suspend fun getTouReadings(request: TouReadingRequest, flowDirections: List<FlowDirection>, rateTypes: List<RateTypeNameAndColor>)
        : HashMap<MeterId, MeterLocationReadingSummary> {
        val groupedTouReadings = HashMap<MeterId, MeterLocationReadingSummary>()
        // This guard also protects getIntervalReadingsForTouRequest, which calls first() on
        // meterIds and would throw on an empty list.
        if (request.meterIds.isEmpty()) {
            return groupedTouReadings
        }
        val touReadings = getIntervalReadingsForTouRequest(request, flowDirections, rateTypes)
        if (touReadings.isEmpty()) {
            return groupedTouReadings
        }
        val readingMeterIdMap = IntervalReading.getReadingToMeterIdMap(touReadings)
        val meterIdInfoMap = databaseIntervalReadingProvider.getPresentmentProfileMap(request.serviceLocationNumber)
        for (meterId in request.meterIds) {
            val meterLocationInfo = meterIdInfoMap[meterId.meterNumber]
            // A requested meter with no matching rows yields no summaries and therefore gets no
            // key in the result, rather than an empty entry.
            val updatedReadings = readingMeterIdMap[meterId] ?: ArrayList()
            val readingSummaries = IntervalReading.toReadingSummaries(updatedReadings)
            if (readingSummaries.isNotEmpty()) {
                for (summary in readingSummaries) {
                    UtilUsage.normalizeFlowDirection(summary)
                    summary.profile = meterLocationInfo
                }
                groupedTouReadings[meterId] = MeterLocationReadingSummary(meterId.externalBaseId, readingSummaries)
            }
        }
        return groupedTouReadings
    }

    override suspend fun getSummarizedTouReadings(request: TouReadingRequest, flowDirections: ArrayList<FlowDirection>, rateTypes: ArrayList<RateTypeNameAndColor>)
            : HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>> {
        val summarizedTouReadings = HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>()
        // Meters missing from getTouReadings are also missing here, so callers must treat an
        // absent key as no data.
        val touReadings = getTouReadings(request, flowDirections, rateTypes)
        for ((meterId, meterLocationReadingSummary) in touReadings) {
            summarizedTouReadings[meterId] = getSummarizedReadingsForMeterLocation(request.viewType, meterLocationReadingSummary)
        }
        return summarizedTouReadings
    }

    override suspend fun getRateTypes(meterNumbers: Set<String>): List<RateTypeNameAndColor> {
        return databaseProvider.get().intervalReadingDAO().getRateTypesForMeters(meterNumbers)
    }

    override suspend fun hasReadings(request: TouReadingRequest): HashMap<MeterId, Boolean> {
        val hasReadingsMap = HashMap<MeterId, Boolean>()
        for (meterId in request.meterIds) {
            val dao = databaseProvider.get().intervalReadingDAO()
            val reading = if (request.viewType == ViewType.Year) {
                // Either query looks for a single row across every flow direction; the result only
                // records whether such a row exists.
                dao.getATouYearlyReading(request.serviceLocationNumber, meterId.meterNumber, request.viewType, meterId.unitsOfMeasure,
                    meterId.industry, FlowDirection.values().toList(), request.startDate, request.endDate)
            } else {
                dao.getATouNonYearlyReading(request.serviceLocationNumber, meterId.meterNumber, request.viewType, meterId.unitsOfMeasure,
                    meterId.industry, FlowDirection.values().toList(), request.startDate, request.endDate)
            }
            hasReadingsMap[meterId] = reading != null
        }
        return hasReadingsMap
    }

    @VisibleForTesting internal suspend fun insertReads(request: TouReadingRequest,
                                                        reads : MutableList<Read>, readingSummary: ReadingSummary, timestamp: Long,
                                                        externalBaseId: String) {
        for (read in reads) {
            // Reads outside the request's start and end for its view type are dropped silently
            // instead of being stored.
            if (!UtilUsage.containedWithinRange(request.viewType, request.startDate, request.endDate, read)) continue
            val intervalReading = IntervalReading(readingSummary, read, timestamp, request.viewType,
                request.serviceLocationNumber, externalBaseId)
            val dao = databaseProvider.get().intervalReadingDAO()
            dao.insertIntervalReading(intervalReading)
        }
    }

    @VisibleForTesting internal suspend fun addRevenueMonthToTouReadings(request: TouReadingRequest, meterId: MeterId, reads: MutableList<Read>) {
        val intervalsForRevenueMonth = LongSparseArray<RevenueMonth>()
        // The unbilled period is looked up for all meters in the request, not only for the meter
        // whose reads are being stamped.
        val meterNumbers = request.meterIds.map { meterId -> meterId.meterNumber }
        val unitOfMeasure = meterId.unitsOfMeasure
        val industry = meterId.industry
        val unbilledBillingPeriod = databaseIntervalReadingProvider.getUnbilledBillingPeriod(meterNumbers, unitOfMeasure, industry)
        if (unbilledBillingPeriod != null) {
            // Billing periods are put after this, so one starting at the same millisecond replaces
            // the unbilled revenue month.
            intervalsForRevenueMonth.put(unbilledBillingPeriod.interval.start, UtilUsage.getUnbilledRevenueMonth())
        }
        for (billingPeriod in request.billingPeriods) {
            intervalsForRevenueMonth.put(billingPeriod.interval.start, billingPeriod.revenueMonth)
        }
        for (read in reads) {
            // Matching is by exact interval start; for example, with a billing period starting at
            // 1000, a read starting at 1000 gets that period's month, while a read starting at
            // 1500 gets null because LongSparseArray returns null for a missing key.
            read.revenueMonth = intervalsForRevenueMonth[read.interval.start]
        }
    }

    @VisibleForTesting internal suspend fun setTouMeter(meterNumber: String) {
        // Flags the meter in the meter table once any of its time-of-use reads have been stored.
        databaseProvider.get().meterDAO().markTouMeter(meterNumber)
    }

    private suspend fun getIntervalReadingsForTouRequest(request: TouReadingRequest, selectedFlowDirections: List<FlowDirection>,
                                                         selectedRateTypes: List<RateTypeNameAndColor>) : List<IntervalReading> {
        val touReadings: List<IntervalReading>
        val dao = databaseProvider.get().intervalReadingDAO()
        val selectedMeterNumbers = ArrayList<String>()
        for (meterId in request.meterIds) {
            selectedMeterNumbers.add(meterId.meterNumber)
        }
        // Unit of measure and industry come from the first meter id only and are applied to every
        // meter number in the query.
        val industry : Industry = request.meterIds.first().industry
        val unitOfMeasure : UnitsOfMeasure = request.meterIds.first().unitsOfMeasure
        if (request.viewType == ViewType.Year) {
            // Only the current usage year needs the query variant that also returns unbilled
            // readings; both yearly queries take the same unbilled-year marker.
            if (UtilUsage.isViewingCurrentUsageYear(request.startDate, request.viewType)) { // Need to query unbilled readings
                touReadings =  dao.getYearlyTouIntervalReadingsForRequestWithUnbilled(request.serviceLocationNumber, selectedMeterNumbers, request.viewType,
                    unitOfMeasure, industry, selectedFlowDirections, request.startDate, request.endDate, UtilUsage.UNBILLED_YEAR_MILLIS)
            }
            else {
                touReadings =  dao.getYearlyTouIntervalReadingsForRequest(request.serviceLocationNumber, selectedMeterNumbers, request.viewType,
                    unitOfMeasure, industry, selectedFlowDirections, request.startDate, request.endDate, UtilUsage.UNBILLED_YEAR_MILLIS)
            }
        }
        else {
            touReadings =  dao.getTouIntervalReadingsForRequest(request.serviceLocationNumber, selectedMeterNumbers, request.viewType, unitOfMeasure,
                industry, selectedFlowDirections, request.startDate, request.endDate)
        }
        // The HashMap is used only as a set of selected rate types; an empty selection filters out
        // every reading.
        val selectedRateTypesMap = HashMap<RateTypeNameAndColor, Boolean>()
        for (rateType in selectedRateTypes) {
            selectedRateTypesMap[rateType] = true
        }
        val touReadingsForSelectedRateTypes = ArrayList<IntervalReading>()
        for (reading in touReadings) {
            // A null rate schedule reference type is matched as an empty string, so the selection
            // must use "" for readings that have no type.
            val rateTypeKey = RateTypeNameAndColor(reading.rateScheduleRefType ?: "", reading.rateScheduleName, reading.color)
            if (selectedRateTypesMap[rateTypeKey] == true) {
                touReadingsForSelectedRateTypes.add(reading)
            }
        }
        return touReadingsForSelectedRateTypes
    }

    private fun getSummarizedReadingsForMeterLocation(viewType : ViewType, meterLocationReadingSummary : MeterLocationReadingSummary)
        : HashMap<RateTypeNameAndColor, HashMap<FlowDirection, HashMap<Int, Read>>> {
        val summarizedReadingsForMeterLocation = HashMap<RateTypeNameAndColor, HashMap<FlowDirection, HashMap<Int, Read>>>()
        // One calendar is reused for every read, each time reset to that read's start, before
        // computing its period key.
        val cal = UtilDate.getServerCalendarInstance()
        for ((rateTypeNameAndColor, summaries) in meterLocationReadingSummary.getSummariesByRateTypeNameAndColor()) {
            for (summary in summaries) {
                val flowDirection = summary.flowDirection
                // Summaries without a flow direction contribute nothing to the result.
                if (flowDirection != null) {
                    // Several summaries with the same rate type fill one shared flow-direction
                    // map; a later summary with the same direction adds its reads to the earlier
                    // one's.
                    val readingsWithSummaryKey =  summarizedReadingsForMeterLocation[rateTypeNameAndColor] ?: HashMap()
                    val readingsMap = HashMap<Int, Read>(readingsWithSummaryKey[flowDirection].orEmpty())
                    for (read in summary.reads) {
                        cal.timeInMillis = read.interval.start
                        val readingKey = UtilUsage.getReadingKey(cal, viewType, read)
                        // Two reads with the same period key leave only the later one, so for
                        // example two daily reads falling in one monthly key keep just the second.
                        readingsMap[readingKey] = read
                    }
                    // An empty map is not stored, so a flow direction with no reads has no key
                    // unless an earlier summary already added one.
                    if (readingsMap.isNotEmpty()) {
                        readingsWithSummaryKey[flowDirection] = readingsMap
                    }
                    summarizedReadingsForMeterLocation[rateTypeNameAndColor] = readingsWithSummaryKey
                }
            }
            val readingsWithSummaryKey =  summarizedReadingsForMeterLocation[rateTypeNameAndColor] ?: HashMap()
            // The TOTAL flow entry is dropped from a rate type's map whenever UtilUsage decides
            // the other directions present make it redundant.
            if (UtilUsage.shouldRemoveTotalFlow(readingsWithSummaryKey.keys)) {
                readingsWithSummaryKey.remove(FlowDirection.TOTAL)
            }
        }
        return summarizedReadingsForMeterLocation
    }
}

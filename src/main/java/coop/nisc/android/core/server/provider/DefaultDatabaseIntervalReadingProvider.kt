/*
 * Reads and writes interval readings, meters and presentment profiles in the Room database,
 * calling databaseProvider.get() inside each method. Insertion runs a single transaction around a
 * helper object built from the summaries, the transaction scope, the request, the DAO and the
 * timestamp. Reads go through getReadings, which fetches rows for the request's meters, groups
 * them by MeterId, normalises flow direction and attaches each meter's presentment profile.
 * getSummarizedReadings then folds those summaries into per-flow-direction maps keyed by reading
 * key. The time-window, billing-period, flow-direction and existence queries read the same tables,
 * and deleteAllReadings clears the meter, profile and interval tables.
 */
package coop.nisc.android.core.server.provider

import androidx.room.withTransaction
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.meter.IntervalReading
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.BillingPeriod
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.Interval
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.PresentmentProfile
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.ReadingSummary
import coop.nisc.android.core.pojo.reading.ReadingType
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilMath
import coop.nisc.android.core.util.UtilUsage
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope

/**
 * Encapsulation on the provision by the database provider to streamline database access.
 *
 * @param databaseProvider: The provider of the Room database.
 */
@Mockable
class DefaultDatabaseIntervalReadingProvider @Inject constructor(
    private val databaseProvider: NiscMobileRoomDatabaseProvider
): DatabaseIntervalReadingProvider {

    /**
     * Any exception is caught and logged here and not rethrown, so the caller returns normally
     * whether or not the rows were committed.
     */
    override suspend fun insertReadings(
        request: IntervalReadingRequest,
        summaries: List<MeterLocationReadingSummary>,
        timestamp: Long
    ) {
        // The DAO is taken before the transaction opens and passed to the helper, which is
        // constructed and then invoked as a function inside the transaction block.
        val intervalReadingDao = databaseProvider.get().intervalReadingDAO()

        try {
            databaseProvider.get().withTransaction {
                DefaultDatabaseIntervalReadingProviderInsertReadings(
                    summaries,
                    this,
                    request,
                    intervalReadingDao,
                    timestamp
                )()
            }
        } catch (exception: Exception) {
            // An exception in withTransaction that is thrown inside the block will result in the
            // transaction being rolled back.
            Logger.e(DefaultDatabaseIntervalReadingProvider::class.java, "Error occurred while inserting interval summary. The transaction will NOT be committed", exception)
        }
    }

    /**
     * The three clears run as sibling coroutines. coroutineScope returns only after all of them
     * finish. If one throws, the others are cancelled and the exception reaches the caller.
     */
    override suspend fun deleteAllReadings() = coroutineScope {
        val database = databaseProvider.get()
        // Clear the meter, presentment profile and interval reading tables concurrently.
        listOf<suspend () -> Unit>(
            { database.meterDAO().clear() },
            { database.presentmentProfileDAO().clear() },
            { database.intervalReadingDAO().clear() }
        ).map { task -> launch { task() } }.joinAll()
    }

    /**
     * Runs [deleteAllReadings] inside a [runBlocking] call for callers that cannot suspend.
     */
    @Deprecated(message = "Use the suspend fun deleteAllReadings")
    override fun deleteAllReadingsBlocking() {
        // runBlocking holds the calling thread until the launched child, and with it all three
        // clears, has completed.
        runBlocking {
            launch {
                deleteAllReadings()
            }
        }
    }

    /**
     * A meter appears in the result only when it ends up with at least one reading summary;
     * requested meters with no stored rows are left out rather than mapped to an empty summary.
     */
    override suspend fun getReadings(
        request: IntervalReadingRequest,
        flowDirections: List<FlowDirection>
    ): Map<MeterId, MeterLocationReadingSummary> {
        val meterIdToReadings = hashMapOf<MeterId, MeterLocationReadingSummary>()

        // This early return also guards getIntervalReadingsForRequest, which reads the industry
        // from the first MeterId and would throw on an empty list.
        if (request.meterIds.isEmpty()) {
            return meterIdToReadings
        }

        val intervalReadings = getIntervalReadingsForRequest(request, flowDirections)
        if (intervalReadings.isEmpty()) {
            return meterIdToReadings
        }

        val intervalReadingsByMeterId = IntervalReading.getReadingToMeterIdMap(
            intervalReadings)

        // Profiles are keyed by AMI meter id and matched against each requested meter number
        // below; a meter with no stored profile gets a null profile.
        val amiProfiles = getPresentmentProfileMap(request.serviceLocationNumber)

        request.meterIds.forEach { requestMeterId ->
            val presentmentProfile = amiProfiles[requestMeterId.meterNumber]
            // A meter with no rows falls back to an empty list, which yields no summaries and so
            // no map entry.
            val readingSummaries = IntervalReading.toReadingSummaries(
                intervalReadingsByMeterId[requestMeterId] ?: ArrayList())
            if (readingSummaries.isNotEmpty()) {
                // Flow direction is normalised on each summary in place before the meter's profile
                // is attached.
                readingSummaries.forEach { readingSummary ->
                    UtilUsage.normalizeFlowDirection(readingSummary)
                    readingSummary.profile = presentmentProfile
                }
                meterIdToReadings[requestMeterId] = MeterLocationReadingSummary(
                    requestMeterId.externalBaseId,
                    readingSummaries
                )
            }
        }
        return meterIdToReadings
    }

    /**
     * Each meter maps to a one-entry map under a default RateTypeNameAndColor. That entry holds,
     * per flow direction, the reads keyed by UtilUsage.getReadingKey for the request's view type.
     */
    override suspend fun getSummarizedReadings(
        request: IntervalReadingRequest,
        flowDirections: ArrayList<FlowDirection>
    ): HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>
    {
        val summarizedMeterReadings: HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>> = hashMapOf()

        val rawMeterReadings = getReadings(request, flowDirections)

       rawMeterReadings.forEach {(meterId, meterLocationReadings) ->
            val summaryByFlowDirection = getSummarizedReadingsForMeterLocation(request.viewType, meterLocationReadings)
            summarizedMeterReadings[meterId] = summaryByFlowDirection
        }
        return summarizedMeterReadings
    }

    /**
     * Runs one profile query per meter and one meter query per parent meter number, so the number
     * of database calls grows with meters times parents.
     */
    override suspend fun getMetersForServiceLocation(
        externalBaseIds: List<String>,
        industry: Industry?
    ): ArrayList<Meter> {
        val meterDAO = databaseProvider.get().meterDAO()

        // A null industry drops the industry filter, so meters of every industry for these
        // external base ids are returned.
        val meters = if (industry != null) {
            meterDAO.getMetersForExternalBaseIdsAndIndustry(externalBaseIds, industry.name)
        } else {
            meterDAO.getMetersForExternalBaseIds(externalBaseIds)
        }

        for (meter in meters) {
            // Profiles come from the child meter's service location. A parent therefore gets a
            // profile only if one is stored for its meter number under that same location.
            val presentmentProfileMap = getPresentmentProfileMap(meter.serviceLocation)

            meter.meterId = MeterId(meter)
            meter.presentmentProfile = presentmentProfileMap[meter.meterNumber]

            for (parentMeterNumber in meter.parentMeterNumbers) {
                // Parent numbers with no stored meter are skipped without error.
                val parentMeter = meterDAO.getMeterForMeterNumber(parentMeterNumber)
                if (parentMeter != null) {
                    parentMeter.meterId = MeterId(parentMeter)
                    parentMeter.presentmentProfile = presentmentProfileMap[parentMeter.meterNumber]

                    meter.parentMeters.add(parentMeter)
                }
            }
        }
        return ArrayList(meters)
    }

    /**
     * If two profiles share an amiMeterId, the one iterated later replaces the earlier one in the
     * map.
     */
    override suspend fun getPresentmentProfileMap(serviceLocationNumber: String): HashMap<String, PresentmentProfile> {
        val presentmentProfiles =
            databaseProvider.get().presentmentProfileDAO().getPresentmentProfilesForServiceLocation(
                serviceLocationNumber)
        val presentmentProfileMap = hashMapOf<String, PresentmentProfile>()

        presentmentProfiles.forEach {profile ->
            presentmentProfileMap[profile.amiMeterId] = profile
        }
        return presentmentProfileMap
    }

    override suspend fun getMeterMaxEndTime(serviceLocationNumber: String, meterNumber: String, viewType: ViewType): Long? {
        return databaseProvider.get().intervalReadingDAO().getMaxEndTimeForMeter(
            serviceLocationNumber, meterNumber, viewType)
    }

    /**
     * Gets the difference in the view type's calendar unit between [endDate] and the last
     * stored end time in the database so that you can fetch the correct number of dates from it
     */
    override suspend fun getTimeDifferenceForRequest(
        serviceLocationNumber: String,
        meterNumber: String,
        viewType: ViewType,
        endDate: Long
    ): Int? {
        // In a minute-based view, suppose the last stored end is late yesterday and endDate is
        // mid-morning today. The start is moved up to today's midnight, so only today's minutes
        // are counted. For other units, the max with 0 leaves maxEndTime as it is unless it is
        // negative.
        val unit = viewType.calendarUnit
        // Null means the meter has no stored readings for this view type, which callers can tell
        // apart from a zero difference.
        val maxEndTime = getMeterMaxEndTime(serviceLocationNumber, meterNumber, viewType) ?: return null
        // Minute-based views count from no earlier than the start of the end date's day
        return UtilDate.getUnitDiff(
            UtilDate.getServerCalendarInstance(UtilMath.max(maxEndTime, (if (Calendar.MINUTE == unit) UtilDate.getDayStart(endDate).timeInMillis else 0L))),
            UtilDate.getServerCalendarInstance(endDate), unit
        )
    }

    /**
     * Grab start and end times for the current USAGE meter configuration.
     *
     * @param isToUFetch  prefer TOU if available; else non-TOU if available
     * @param uom         specific unit of measurement to lookup times
     */
    override suspend fun getStartAndEndTime(
        forceRefresh: Boolean,
        serviceLocationNumber: String,
        uom: UnitsOfMeasure,
        isToUFetch: Boolean
    ): Pair<Long, Long> {

        // Default window from the beginning of last year to the start of today. It is returned
        // unchanged when forceRefresh is set or when the stored data fails the check below.
        val first: Long = UtilDate.getBeginningOfLastYear().timeInMillis
        val last: Long = UtilDate.getServerTodayBegin().timeInMillis
        // Mutable holders written inside the supervisorScope block and read after it. 0 stands for
        // no stored value, because every null query result is mapped to 0.
        val earliest = Ref.LongRef()
        val latest = Ref.LongRef()
        if (!forceRefresh) {
            // The queries in this block run one after another, and the block returns only after
            // they are done.
            supervisorScope {
                if (isToUFetch) {
                    earliest.element = getEarliestStartTimeToU(serviceLocationNumber, uom, ViewType.Month) ?: 0L
                    latest.element = getLatestStartTimeToU(serviceLocationNumber, uom, ViewType.Month) ?: 0L
                }
                // Reached both when no ToU fetch was asked for and when the ToU query found
                // nothing. The non-ToU pair then replaces both values, including any ToU latest
                // start.
                if (earliest.element == 0L) {
                    earliest.element = getEarliestStartTime(serviceLocationNumber, uom, ViewType.Month) ?: 0L
                    latest.element = getLatestStartTime(serviceLocationNumber, uom, ViewType.Month) ?: 0L
                }
            }
            // Stored data must reach back to or before the default start and continue past it. The
            // window then starts at the first of the month holding the latest stored monthly
            // start. For example, data that begins before last year and whose latest monthly start
            // falls mid-month this year gives a window from the first of that month to today's
            // start.
            if (earliest.element != 0L && earliest.element <= first && latest.element > first) {
                val lastDay: Calendar = UtilDate.getServerCalendarInstance(latest.element)
                UtilDate.setCalendarToStartOfMonth(lastDay)
                return Pair(lastDay.timeInMillis, last)
            }
        }
        return Pair(first, last)
    }

    override suspend fun getBillingPeriods(
        meterNumbers: List<String>,
        unitsOfMeasure: UnitsOfMeasure,
        industry: Industry?
    ): List<BillingPeriod> {
        // Billing periods are always read at the Year view type, whatever view the caller is
        // showing.
        return databaseProvider.get().intervalReadingDAO().getBillingPeriods(meterNumbers, unitsOfMeasure, industry,
                                                                             ViewType.Year
        )
    }

    override suspend fun getBillingPeriodsInTimeRange(
        meterNumbers: List<String>,
        unitsOfMeasure: UnitsOfMeasure,
        industry: Industry?,
        start: Long,
        end: Long
    ): List<BillingPeriod> {
        val billingPeriods = ArrayList(databaseProvider.get().intervalReadingDAO().getBillingPeriodsInTimeRange(meterNumbers,
                                                                                                       unitsOfMeasure,
                                                                                                       industry,
                                                                                                       ViewType.Year,
                                                                                                       start,
                                                                                                       end
                                                                                                       ))
        // The unbilled period is appended only when the range starts in the current usage year;
        // past years return just the stored periods.
        if (!UtilUsage.isViewingCurrentUsageYear(start, ViewType.Year)) {
            return billingPeriods
        }
        // A null unbilled period, which happens when these meters have no yearly readings at all,
        // leaves the list unchanged.
        val unbilledPeriod = getUnbilledBillingPeriod(meterNumbers, unitsOfMeasure, industry)
        if (unbilledPeriod != null) {
            billingPeriods.add(unbilledPeriod)
        }
        return billingPeriods
    }

    override suspend fun getUnbilledBillingPeriod(
        meterNumbers: List<String>,
        unitsOfMeasure: UnitsOfMeasure,
        industry: Industry?
    ): BillingPeriod? {
        val intervalReadingDAO = databaseProvider.get().intervalReadingDAO()
        // A stored unbilled row, identified by UNBILLED_YEAR_MILLIS, takes precedence over
        // building one.
        val unbilledPeriod = intervalReadingDAO.getUnbilledPeriod(meterNumbers, unitsOfMeasure, industry, ViewType.Year, UtilUsage.UNBILLED_YEAR_MILLIS)
        return if (unbilledPeriod != null) {
            unbilledPeriod
        } else {
            // Without a stored row, a period is built from the latest stored yearly end time up to
            // the current server time and labelled with the unbilled revenue month. With no stored
            // yearly readings the result is null.
            val maxEndTime = intervalReadingDAO.getMaxEndTimeForMeters(meterNumbers, unitsOfMeasure, industry, ViewType.Year)
            if (maxEndTime == null) null else {
                val now = UtilDate.getServerTimeInMillis()
                BillingPeriod(Interval(maxEndTime, now), UtilUsage.getUnbilledRevenueMonth())
            }
        }
    }

    override suspend fun getFlowDirections(meterId: MeterId): List<FlowDirection> {
        val meter = databaseProvider.get().meterDAO().getMeterForMeterNumber(meterId.meterNumber)
        // NET is kept only when the meter exists and is flagged net. If the meter is missing, NET
        // is dropped while every other direction passes.
        val directionsFilter: (FlowDirection) -> Boolean = { flowDirection -> !(flowDirection == FlowDirection.NET && meter?.isNet != true) }
        return databaseProvider.get().intervalReadingDAO().getFlowDirections(meterId.meterNumber, meterId.industry).filter(directionsFilter)
    }

    override suspend fun markNetMeters(meterNumbers: List<String>) {
        databaseProvider.get().meterDAO().markNetMeters(meterNumbers)
    }

    /**
     * Runs one existence query per meter across every flow direction. Each MeterId is mapped to
     * whether any reading was found between the request's start and end dates.
     */
    override suspend fun hasReadings(request: IntervalReadingRequest): HashMap<MeterId, Boolean> {
        val mapOfMeterIdsToHasData: HashMap<MeterId, Boolean> = hashMapOf()
        request.meterIds.forEach { meterId ->
            val intervalReading = databaseProvider.get().intervalReadingDAO().let {
                // Year views use a dedicated yearly query; every other view type shares the
                // non-yearly one.
                if (ViewType.Year == request.viewType) {
                    // Units and industry come from each MeterId rather than from the request, so
                    // meters with different units can be checked in one call.
                    it.getAYearlyReading(
                        serviceLocation = request.serviceLocationNumber,
                        meterNumber = meterId.meterNumber,
                        viewType = request.viewType,
                        unitOfMeasure = meterId.unitsOfMeasure,
                        industry = meterId.industry,
                        flowDirections = FlowDirection.values().toList(),
                        startTime = request.startDate,
                        endTime = request.endDate)
                } else {
                    it.getANonYearlyReading(serviceLocation = request.serviceLocationNumber,
                                            meterNumber = meterId.meterNumber,
                                            viewType = request.viewType,
                                            unitOfMeasure = meterId.unitsOfMeasure,
                                            industry = meterId.industry,
                                            flowDirections = FlowDirection.values().toList(),
                                            startTime = request.startDate,
                                            endTime = request.endDate)
                }
            }
            mapOfMeterIdsToHasData[meterId] = intervalReading != null
        }
        return mapOfMeterIdsToHasData
    }

    /**
     * Returns the earliest stored start time for the location, units and view type, or null when
     * nothing is stored; getStartAndEndTime maps null to 0.
     */
    internal suspend fun getEarliestStartTime(
        serviceLocationNumber: String,
        uom: UnitsOfMeasure,
        viewType: ViewType
    ): Long? {
        return databaseProvider.get().intervalReadingDAO()
            .getEarliestStartTime(serviceLocationNumber, uom, viewType)
    }

    /**
     * Get the start time of the last interval that was vended for the
     * user for the usage graph.
     *
     * @param serviceLocationNumber the service location number
     * @param uom                   the unit of measure
     * @param viewType              the usage interval resolution
     * @return                      vended epoch time of the last interval or null if none are found
     */
    internal suspend fun getLatestStartTime(
            serviceLocationNumber: String,
            uom: UnitsOfMeasure,
            viewType: ViewType
    ): Long? {
        return databaseProvider.get().intervalReadingDAO().getLatestStartTime(
            serviceLocationNumber, uom, viewType)
    }

    /**
     * ToU counterpart of getEarliestStartTime. getStartAndEndTime queries it first when a ToU
     * fetch is asked for.
     */
    internal suspend fun getEarliestStartTimeToU(
            serviceLocationNumber: String,
            uom: UnitsOfMeasure,
            viewType: ViewType
    ): Long? {
        return databaseProvider.get().intervalReadingDAO().getEarliestStartTimeToU(
                serviceLocationNumber, uom, viewType)
    }

    /**
     * ToU counterpart of getLatestStartTime. Its result is overwritten whenever the ToU earliest
     * start time came back empty.
     */
    internal suspend fun getLatestStartTimeToU(
            serviceLocationNumber: String,
            uom: UnitsOfMeasure,
            viewType: ViewType
    ): Long? {
        return databaseProvider.get().intervalReadingDAO().getLatestStartTimeToU(
                serviceLocationNumber, uom, viewType)
    }

    /**
     * Clears the time-of-use fields of the given summary.
     */
    internal fun clearTouFields(readingSummary: ReadingSummary) {
        readingSummary.color = null
        readingSummary.rateScheduleRefType = null
        readingSummary.rateScheduleName = null
    }

    /**
     * Meters without a meterId are ignored. An existing row is matched by meter number alone and
     * is always written back, even when nothing changed.
     */
    internal suspend fun insertOrUpdateMeter(meter: Meter)
    {
        val meterDAO = databaseProvider.get().meterDAO()

        val meterId = meter.meterId ?: return
        val getMeterForMeterNumber = meterDAO.getMeterForMeterNumber(meterNumber = meterId.meterNumber)

        if (getMeterForMeterNumber == null) {
            meterDAO.insertMeter(meter)
        } else {
            // Only a newer last read updates the read time and, when parents are supplied, the sub
            // type. Incoming parent numbers are added in both branches, and no other incoming
            // fields are copied.
            if (getMeterForMeterNumber.lastReadDT < meter.lastReadDT) {
                getMeterForMeterNumber.lastReadDT = meter.lastReadDT
                if (meter.parentMeterNumbers.isNotEmpty()) {
                    getMeterForMeterNumber.parentMeterNumbers.addAll(meter.parentMeterNumbers)
                    getMeterForMeterNumber.meterSubType = meter.meterSubType
                }
            } else {
                if (meter.parentMeterNumbers.isNotEmpty()) {
                    getMeterForMeterNumber.parentMeterNumbers.addAll(meter.parentMeterNumbers)
                }
            }
            meterDAO.updateMeter(getMeterForMeterNumber)
        }
    }

    /**
     * Builds the presentment profile of a reading summary, with cumulative monthly reads and
     * interval display enabled when any of the reads have intervals.
     */
    internal fun createPresentmentProfile(
        readingSummary: ReadingSummary,
        viewType: ViewType,
        reads: List<Read>,
        serviceLocation: String) : PresentmentProfile {

        // A summary without a profile starts from a copy of the shared monthly profile object, so
        // the fields set below never change the shared object itself.
        val presentmentEntity = if (readingSummary.profile == null) {
            PresentmentProfile(PresentmentProfile.MONTHLY_PROFILE)
        } else {
            PresentmentProfile(readingSummary.profile)
        }
        // Identity fields and the cumulative monthly type are set on every profile, overriding
        // whatever the copied profile held.
        presentmentEntity.amiMeterId = readingSummary.meterNumber
        presentmentEntity.serviceLocation = serviceLocation
        presentmentEntity.monthly = ReadingType.CUMULATIVE

        if (reads.any { read ->
                read.hasIntervals
            }
            ) {

            // Daily is promoted only in the Year view and actual only in Month and Week views;
            // every other view keeps the stored types.
            if (viewType == ViewType.Year && ReadingType.SHOW_IF_INTERVALS_EXISTS == presentmentEntity.daily) {
                presentmentEntity.daily = ReadingType.INTERVAL
            }
            if (viewType == ViewType.Month || viewType == ViewType.Week) {
                if (presentmentEntity.actual == ReadingType.SHOW_IF_INTERVALS_EXISTS){
                    presentmentEntity.actual = ReadingType.INTERVAL
                }
            }
        }
        // Unset types default to NEVER_SHOW. Whenever daily does not show, actual is reset to
        // NEVER_SHOW, even if it was promoted above.
        presentmentEntity.daily = presentmentEntity.daily ?: ReadingType.NEVER_SHOW
        presentmentEntity.actual = presentmentEntity.actual ?: ReadingType.NEVER_SHOW
        if (presentmentEntity.daily?.show() != true) {
            presentmentEntity.actual = ReadingType.NEVER_SHOW
        }

        return presentmentEntity
    }

    /**
     * Profiles are matched by AMI meter id. An existing profile absorbs the new values through
     * mergePresentmentProfiles and is updated; otherwise the given profile is inserted as is.
     */
    internal suspend fun insertOrUpdatePresentmentProfile(presentmentProfile: PresentmentProfile)
    {
        val presentmentProfileDAO = databaseProvider.get().presentmentProfileDAO()

        val profile = presentmentProfileDAO.getPresentmentProfileForMeterNumber(presentmentProfile.amiMeterId)
        if (profile != null) {
            profile.mergePresentmentProfiles(presentmentProfile)
            presentmentProfileDAO.updatePresentmentProfile(profile)
        } else {
            presentmentProfileDAO.insertPresentmentProfile(presentmentProfile)
        }
    }

    /**
     * Inserts the reads associated with a reading summary
     *
     * @return the latest start time of the inserted reads
     */
    internal suspend fun insertReadsAndGetLatestReadInterval(readingSummary: ReadingSummary,
                                                reads: List<Read>,
                                                request: IntervalReadingRequest,
                                                timestamp: Long,
                                                externalBaseId: String) : Long {

        val intervalReadingDAO = databaseProvider.get().intervalReadingDAO()
        // Running maximum of read start times. It stays 0, and 0 is returned, when reads is empty.
        var latestIntervalReadInTable = 0L
        reads.forEach { read: Read ->
            // Keep the latest start time seen so far
            var start = read.interval.start
            // For reads starting at 100, 50 and 200, the running value goes 100, 100, 200.
            // Out-of-order reads never lower it, and 200 is returned.
            if (start <= latestIntervalReadInTable) {
                start = latestIntervalReadInTable
            }

            val intervalEntity = IntervalReading(
                readingSummary,
                read,
                timestamp,
                request.viewType,
                request.serviceLocationNumber,
                externalBaseId
            )
            latestIntervalReadInTable = start
            // Each read is inserted by its own DAO call, in the order of reads.
            intervalReadingDAO.insertIntervalReading(
                intervalEntity
            )
        }
        return latestIntervalReadInTable
    }

    private suspend fun getIntervalReadingsForRequest(
        request: IntervalReadingRequest,
        flowDirections: List<FlowDirection>
    ): List<IntervalReading> {
        val intervalReadingDAO = databaseProvider.get().intervalReadingDAO()

        // Requires at least one MeterId, because the industry is read from the first one;
        // getReadings returns early on an empty list before reaching here.
        val meterNumbers = mutableListOf<String>()
        request.meterIds.forEach {
            meterNumbers.add(it.meterNumber)
        }

        // All the MeterIds in the request have the same industry
        val industry = request.meterIds.first().industry

        // Whether the request's start date falls in the current usage year decides between the two
        // yearly queries. Every other view type uses one query without the unbilled marker.
        if (request.viewType == ViewType.Year) {
            return if (UtilUsage.isViewingCurrentUsageYear(request.startDate, request.viewType)) { //current year has the extra unbilled row of data
                intervalReadingDAO.getYearlyIntervalReadingsForRequestWithUnbilled(
                    request.serviceLocationNumber,
                    meterNumbers,
                    request.viewType,
                    request.unitsOfMeasure,
                    industry,
                    flowDirections,
                    request.startDate,
                    request.endDate,
                    UtilUsage.UNBILLED_YEAR_MILLIS
                )
            } else { //past years don't have the extra unbilled row of data
                intervalReadingDAO.getYearlyIntervalReadingsForRequest(
                    request.serviceLocationNumber,
                    meterNumbers,
                    request.viewType,
                    request.unitsOfMeasure,
                    industry,
                    flowDirections,
                    request.startDate,
                    request.endDate,
                    UtilUsage.UNBILLED_YEAR_MILLIS
                )
            }
        } else {
            return intervalReadingDAO.getIntervalReadingsForRequest(
                                                              request.serviceLocationNumber,
                                                              meterNumbers,
                                                              request.viewType,
                                                              request.unitsOfMeasure,
                                                              industry,
                                                              flowDirections,
                                                              request.startDate,
                                                              request.endDate
            )
        }
    }

    /**
     * Reads are merged per flow direction in summary order, so a later summary's read replaces an
     * earlier one with the same key. For example, summary A with keys 1 and 2 followed by summary
     * B with keys 2 and 3 yields key 1 from A and keys 2 and 3 from B.
     */
    private fun getSummarizedReadingsForMeterLocation(
        viewType: ViewType,
        meterLocationReadingSummary: MeterLocationReadingSummary): Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>
    {
        val summaryByFlowDirection: MutableMap<FlowDirection, Map<Int, Read>> =
            HashMap()

        // One calendar is reused for every read, only to pass each read's start time to
        // getReadingKey.
        val cal = UtilDate.getServerCalendarInstance()

        for ((flowDirection, summariesForMeter) in meterLocationReadingSummary.getSummariesByFlowDirection())
        {
            for (summary in summariesForMeter)
            {
                // Starts from the reads of the summaries before it for the same flow direction.
                val readByKey: MutableMap<Int, Read> = HashMap(summaryByFlowDirection[flowDirection].orEmpty())
                for (read in summary.reads) {
                    cal.timeInMillis = read.interval.start
                    val key: Int = UtilUsage.getReadingKey(
                        cal,
                        viewType,
                        read
                    )
                    // Within one summary, a later read with the same key also replaces an earlier
                    // one.
                    readByKey[key] = read
                }
                // A summary with no reads leaves the earlier entry in place. A direction whose
                // summaries all lack reads gets no entry.
                if (readByKey.isNotEmpty()) {
                    // The map holds the reads of this summary and of the ones before it for the same
                    // flow direction.
                    summaryByFlowDirection[flowDirection] = readByKey
                }
            }
        }
        // All flow directions are returned under one default RateTypeNameAndColor key, so no split
        // by rate type is made here.
        return hashMapOf(RateTypeNameAndColor() to summaryByFlowDirection)
    }
}

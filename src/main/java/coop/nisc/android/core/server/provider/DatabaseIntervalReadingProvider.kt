package coop.nisc.android.core.server.provider

import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.BillingPeriod
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.PresentmentProfile
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor

/**
 * Local storage for interval readings. Reads, inserts, billing periods and meter metadata are kept
 * per meter and service location.
 */
interface DatabaseIntervalReadingProvider {
    /**
     * Only the requested flow directions are included in the result.
     */
    @Throws(Exception::class)
    suspend fun getReadings(
        request: IntervalReadingRequest,
        directions: List<FlowDirection>
    ): Map<MeterId, MeterLocationReadingSummary>

    /**
     * Gets summarized reading data organized by meter, rate type and flow direction.
     */
    @Throws(Exception::class)
    suspend fun getSummarizedReadings(
        request: IntervalReadingRequest,
        flowDirections: ArrayList<FlowDirection>
    ): HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>

    /**
     * Returns a map of MeterId to a Boolean of whether that meter has any readings available
     *
     * @param request The request to fetch readings for
     * @return A hashmap of the MeterId to a boolean that reflects whether the meter has readings
     */
    @Throws(Exception::class)
    suspend fun hasReadings(request: IntervalReadingRequest): HashMap<MeterId, Boolean>

    /**
     * The timestamp is stored with the rows. This call declares no checked exception.
     */
    suspend fun insertReadings(
        request: IntervalReadingRequest,
        summaries: List<MeterLocationReadingSummary>,
        timestamp: Long
    )

    /**
     * Clears out old data
     */
    @Throws(Exception::class)
    suspend fun deleteAllReadings()

    /**
     * Returns the flow directions for a given meter Id
     */
    @Throws(Exception::class)
    suspend fun getFlowDirections(meterId: MeterId): List<FlowDirection>

    /**
     * Returns a map of presentment number to presentment profile that contains the usage
     */
    @Throws(Exception::class)
    suspend fun getPresentmentProfileMap(serviceLocationNumber: String): Map<String, PresentmentProfile?>

    /**
     * Returns the latest stored reading end time for a meter at the given view granularity.
     */
    @Throws(Exception::class)
    suspend fun getMeterMaxEndTime(
        serviceLocationNumber: String,
        meterNumber: String,
        viewType: ViewType
    ): Long?

    /**
     * The industry may be null, in which case the lookup is not narrowed by industry.
     */
    @Throws(Exception::class)
    suspend fun getBillingPeriods(
        meterNumbers: List<String>,
        unitsOfMeasure: UnitsOfMeasure,
        industry: Industry?
    ): List<BillingPeriod>

    /**
     * Null when the meters have no unbilled period stored.
     */
    @Throws(Exception::class)
    suspend fun getUnbilledBillingPeriod(
        meterNumbers: List<String>,
        unitsOfMeasure: UnitsOfMeasure,
        industry: Industry?
    ): BillingPeriod?

    /**
     * Gets billing periods for the given meters within a certain time
     */
    @Throws(Exception::class)
    suspend fun getBillingPeriodsInTimeRange(
        meterNumbers: List<String>,
        unitsOfMeasure: UnitsOfMeasure,
        industry: Industry?,
        start: Long,
        end: Long
    ): List<BillingPeriod>


    /**
     * Gets all the meters we have in the database for a specific account
     */
    @Throws(Exception::class)
    suspend fun getMetersForServiceLocation(
        externalBaseIds: List<String>,
        industry: Industry? = null
    ): ArrayList<Meter>

    suspend fun getStartAndEndTime(
        forceRefresh: Boolean,
        serviceLocationNumber: String,
        uom: UnitsOfMeasure,
        isToUFetch: Boolean = false
    ): Pair<Long, Long>

    /**
     * Measured from endDate for the meter and view. The unit follows the implementation.
     */
    @Throws(Exception::class)
    suspend fun getTimeDifferenceForRequest(
        serviceLocationNumber: String,
        meterNumber: String,
        viewType: ViewType,
        endDate: Long
    ): Int?

    /**
     * Flags the listed meters as net meters in storage.
     */
    @Throws(Exception::class)
    suspend fun markNetMeters(meterNumbers: List<String>)

    /**
     * Blocking wrapper kept for callers outside coroutines.
     */
    @Deprecated("Use the suspend fun deleteAllReadings")
    @Throws(Exception::class)
    fun deleteAllReadingsBlocking()
}

/*
 * Room access to stored IntervalReading rows, which the graph code reads by service location,
 * meter, industry, unit of measure, view type, flow direction and time. Time values are compared
 * on the moment column: the earliest and latest queries order the moment values and keep only the
 * first row, and the MAX queries return null when nothing matches. Billing periods are derived
 * from the distinct start and end dates carried on readings whose meter is present in the Meter
 * table. Industry value 'Y' separates one group of queries, the methods named ToU, from the rest,
 * which exclude it with NOT LIKE. All but one method suspend, so callers invoke them from
 * coroutines.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.pojo.meter.IntervalReading
import coop.nisc.android.core.pojo.reading.BillingPeriod
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor

@Dao
interface IntervalReadingDAO {
    /**
     * Returns the new SQLite row id; with Room's default abort strategy a duplicate primary key
     * throws.
     */
    @Insert
    suspend fun insertIntervalReading(intervalReading: IntervalReading): Long

    /**
     * Writes the whole list in one Room call, without returning row ids.
     */
    @Insert
    suspend fun insertIntervalReadings(intervalReadings: List<IntervalReading>)

    /**
     * Room finds the row to change by the entity's primary key; if no row has that key, nothing is
     * updated.
     */
    @Update
    suspend fun updateIntervalReading(intervalReading: IntervalReading)

    @Delete
    suspend fun deleteIntervalReading(intervalReading: IntervalReading)

    @Query("SELECT * FROM IntervalReading")
    suspend fun getAllIntervalReadings(): List<IntervalReading>

    @Query("""
            SELECT * FROM IntervalReading 
            WHERE serviceLocationId = :serviceLocation
            AND industry = :industry
        """
    )
    suspend fun getIntervalReadingsForRequest(
        serviceLocation: String,
        meterNumbers: List<String>,
        viewType: ViewType,
        unitOfMeasure: UnitsOfMeasure,
        industry: Industry,
        flowDirections: List<FlowDirection>,
        startTime: Long,
        endTime: Long
    ): List<IntervalReading>

    @Query("""
            SELECT * FROM IntervalReading 
            WHERE serviceLocationId = :serviceLocation
            AND industry = :industry
        """
    )
    suspend fun getTouIntervalReadingsForRequest(
        serviceLocation: String,
        meterNumbers: List<String>,
        viewType: ViewType,
        unitOfMeasure: UnitsOfMeasure,
        industry: Industry,
        flowDirections: List<FlowDirection>,
        startTime: Long,
        endTime: Long
    ): List<IntervalReading>

    /**
     * The inner join keeps only readings whose meterNumber equals some Meter.id, so readings for
     * meters absent from the Meter table never come back; the next three yearly queries use the
     * same join.
     */
    @Query("""
SELECT ir.* FROM IntervalReading ir 
JOIN Meter m ON m.id = ir.meterNumber 
WHERE ir.serviceLocationId = :serviceLocation
AND ir.industry = :industry
AND ir.viewTypeId = :viewType
"""
    )
    suspend fun getYearlyTouIntervalReadingsForRequest(
        serviceLocation: String,
        meterNumbers: List<String>,
        viewType: ViewType,
        unitOfMeasure: UnitsOfMeasure,
        industry: Industry,
        flowDirections: List<FlowDirection>,
        startTime: Long,
        endTime: Long,
        unbilledTimeStamp: Long
    ): List<IntervalReading>

    @Query("""
SELECT ir.* FROM IntervalReading ir 
JOIN Meter m ON m.id = ir.meterNumber 
WHERE ir.serviceLocationId = :serviceLocation
AND ir.industry = :industry
AND ir.viewTypeId = :viewType
"""
    )
    suspend fun getYearlyTouIntervalReadingsForRequestWithUnbilled(
        serviceLocation: String,
        meterNumbers: List<String>,
        viewType: ViewType,
        unitOfMeasure: UnitsOfMeasure,
        industry: Industry,
        flowDirections: List<FlowDirection>,
        startTime: Long,
        endTime: Long,
        unbilledTimeStamp: Long
    ): List<IntervalReading>


    @Query("""
SELECT ir.* FROM IntervalReading ir 
JOIN Meter m ON m.id = ir.meterNumber 
WHERE ir.serviceLocationId = :serviceLocation
AND ir.industry = :industry
AND ir.viewTypeId = :viewType
"""
    )
    suspend fun getYearlyIntervalReadingsForRequest(
        serviceLocation: String,
        meterNumbers: List<String>,
        viewType: ViewType,
        unitOfMeasure: UnitsOfMeasure,
        industry: Industry,
        flowDirections: List<FlowDirection>,
        startTime: Long,
        endTime: Long,
        unbilledTimeStamp: Long
    ): List<IntervalReading>

    @Query("""
SELECT ir.* FROM IntervalReading ir 
JOIN Meter m ON m.id = ir.meterNumber 
WHERE ir.serviceLocationId = :serviceLocation
AND ir.industry = :industry
AND ir.viewTypeId = :viewType
"""
    )
    suspend fun getYearlyIntervalReadingsForRequestWithUnbilled(
        serviceLocation: String,
        meterNumbers: List<String>,
        viewType: ViewType,
        unitOfMeasure: UnitsOfMeasure,
        industry: Industry,
        flowDirections: List<FlowDirection>,
        startTime: Long,
        endTime: Long,
        unbilledTimeStamp: Long
    ): List<IntervalReading>

    /**
     * Reads all matching moments in ascending order; for a single Long return Room keeps only the
     * first row, which is the earliest. Example: moments 300, 100 and 200 give 100. With no rows
     * the result is null. LIKE is case-insensitive for ASCII, so both 'Y' and 'y' are excluded.
     */
    @Query("""
        SELECT moment FROM IntervalReading 
        WHERE serviceLocationId = :serviceLocation
        AND unitOfMeasure = :uom
        AND viewTypeId = :viewType
        AND industry NOT LIKE 'Y'
        ORDER BY moment
    """)
    suspend fun getEarliestStartTime(
        serviceLocation: String,
        uom: UnitsOfMeasure,
        viewType: ViewType,
    ): Long?

    @Query("""
        SELECT moment FROM IntervalReading 
        WHERE serviceLocationId = :serviceLocation
        AND unitOfMeasure = :uom
        AND viewTypeId = :viewType
        AND industry NOT LIKE 'Y'
        ORDER BY moment DESC
    """)
    suspend fun getLatestStartTime(
        serviceLocation: String,
        uom: UnitsOfMeasure,
        viewType: ViewType,
    ): Long?

    @Query("""
        SELECT moment FROM IntervalReading 
        WHERE serviceLocationId = :serviceLocation
        AND unitOfMeasure = :uom
        AND viewTypeId = :viewType
        AND industry LIKE 'Y'
        ORDER BY moment DESC
    """)
    suspend fun getLatestStartTimeToU(
        serviceLocation: String,
        uom: UnitsOfMeasure,
        viewType: ViewType,
    ): Long?

    @Query("""
        SELECT moment FROM IntervalReading 
        WHERE serviceLocationId = :serviceLocation
        AND unitOfMeasure = :uom
        AND viewTypeId = :viewType
        AND industry LIKE 'Y'
        ORDER BY moment
    """)
    suspend fun getEarliestStartTimeToU(
        serviceLocation: String,
        uom: UnitsOfMeasure,
        viewType: ViewType,
    ): Long?

    @Query("SELECT DISTINCT IntervalReading.flowDirection FROM IntervalReading where meterNumber = :meterNumber AND industry = :industry")
    suspend fun getFlowDirections(meterNumber: String, industry: Industry): List<FlowDirection>

    /**
     * Deletes within an inclusive moment range: with startTime 1000 and endTime 2000, rows at 1000
     * and 2000 go and a row at 2001 stays. Unlike the other deletes here it is not suspend, so it
     * blocks the thread that calls it.
     */
    @Query("""
        DELETE FROM IntervalReading 
        WHERE serviceLocationId = :serviceLocation
        AND unitOfMeasure = :unitOfMeasure
        AND viewTypeId = :viewType
        AND moment >= :startTime AND moment <= :endTime
        """)
    fun deleteIntervalReadingsForTouRequest(
        serviceLocation: String,
        viewType: ViewType,
        startTime: Long,
        endTime: Long,
        meterNumber: String,
        unitOfMeasure: UnitsOfMeasure,
        industry: Industry,
        flowDirection: FlowDirection?,
        channel: Int,
        rateType: String?,
        rateName: String?
    )

    /**
     * Deletes only non-'Y' industry rows of one service location, unit of measure, channel and
     * view type whose moment lies in the inclusive range, so readings with industry 'Y' in the
     * same range survive.
     */
    @Query("""
        DELETE FROM IntervalReading
        WHERE serviceLocationId = :serviceLocation
        AND unitOfMeasure = :unitOfMeasure
        AND channel = :channel
        AND viewTypeId = :viewType
        AND moment >= :startTime AND moment <= :endTime
        AND industry NOT LIKE 'Y'
        """)
    suspend fun deleteIntervalReadingsForRequest(
        serviceLocation: String,
        viewType: ViewType,
        startTime: Long,
        endTime: Long,
        meterNumber: String,
        unitOfMeasure: UnitsOfMeasure,
        industry: Industry,
        flowDirection: FlowDirection?,
        channel: Int
    )

    /**
     * Returns each distinct pair of rateType and rateName once, mapped into RateTypeNameAndColor.
     * Example: 50 readings sharing two rate pairs yield two results. An empty meter set expands to
     * IN (), which matches nothing.
     */
    @Query("""
    SELECT DISTINCT ir.rateType, ir.rateName FROM IntervalReading ir
    WHERE ir.meterNumber IN (:meterNumbers)
    """
    )
    suspend fun getRateTypesForMeters(meterNumbers: Set<String>): List<RateTypeNameAndColor>

    /**
     * MAX over the listed meters for one view type, unit and industry; SQL MAX of no rows is NULL,
     * which Room returns as null.
     */
    @Query("""
        SELECT MAX(moment) FROM IntervalReading 
        WHERE viewTypeId = :viewType
        AND unitOfMeasure = :unitOfMeasure
        AND meterNumber IN (:meterNumbers)
        AND industry = :industry
        """)
    suspend fun getMaxEndTimeForMeters(
        meterNumbers: List<String>,
        unitOfMeasure: UnitsOfMeasure,
        industry: Industry?,
        viewType: ViewType
    ): Long?

    @Query("""
            SELECT DISTINCT billingPeriodStartDate, billingPeriodEndDate
            FROM IntervalReading ir
            JOIN Meter m ON ir.meterNumber = m.id 
            WHERE ir.unitOfMeasure = :unitOfMeasure
            AND ir.industry = :industry
            AND ir.viewTypeId IS :viewType
            AND ir.meterNumber IN (:meterNumbers)
            """
    )
    suspend fun getBillingPeriodsInTimeRange(
        meterNumbers: List<String>,
        unitOfMeasure: UnitsOfMeasure,
        industry: Industry?,
        viewType: ViewType,
        startTime: Long,
        endTime: Long
    ): List<BillingPeriod>

    /**
     * viewTypeId IS :viewType compares like = but also treats NULL as equal to NULL. The join
     * drops readings whose meter is absent from Meter, and DISTINCT collapses repeats, so 30
     * readings in one billing period give one BillingPeriod.
     */
    @Query("""
            SELECT DISTINCT billingPeriodStartDate, billingPeriodEndDate
            FROM IntervalReading ir
            JOIN Meter m ON ir.meterNumber = m.id 
            WHERE ir.unitOfMeasure = :unitOfMeasure
            AND ir.industry = :industry
            AND ir.viewTypeId IS :viewType
            AND ir.meterNumber IN (:meterNumbers)
            """
    )
    suspend fun getBillingPeriods(
        meterNumbers: List<String>,
        unitOfMeasure: UnitsOfMeasure,
        industry: Industry?,
        viewType: ViewType
    ): List<BillingPeriod>

    /**
     * Sorting distinct periods by end date, newest first, and keeping one row returns the billing
     * period that ends latest among the listed meters.
     */
    @Query("""
            SELECT DISTINCT billingPeriodStartDate, billingPeriodEndDate
            FROM IntervalReading ir
            JOIN Meter m ON ir.meterNumber = m.id 
            WHERE ir.unitOfMeasure = :unitOfMeasure
            AND ir.industry = :industry
            AND ir.viewTypeId IS :viewType
            AND ir.meterNumber IN (:meterNumbers)
            ORDER BY billingPeriodEndDate DESC
            LIMIT 1 
            """
    )
    suspend fun getUnbilledPeriod(
        meterNumbers: List<String>,
        unitOfMeasure: UnitsOfMeasure,
        industry: Industry?,
        viewType: ViewType,
        unbilledTimeStamp: Long
    ): BillingPeriod

    /**
     * Latest moment for one meter at one service location and view type, with no unit or industry
     * filter; null when the meter has no readings.
     */
    @Query("SELECT MAX(moment) FROM IntervalReading WHERE serviceLocationId = :serviceLocation AND meterNumber = :meterNumber AND viewTypeId = :viewType")
    suspend fun getMaxEndTimeForMeter(serviceLocation: String, meterNumber: String, viewType: ViewType): Long?

    @Query("SELECT * FROM IntervalReading WHERE serviceLocationId = :serviceLocation AND meterNumber = :meterNumber AND industry LIKE :industry AND unitOfMeasure LIKE :unitOfMeasure AND viewTypeId = :viewType AND flowDirection IN (:flowDirections) AND moment >= :startTime AND moment <= :endTime LIMIT 1")
    suspend fun getAYearlyReading(serviceLocation: String, meterNumber: String, viewType: ViewType, unitOfMeasure: UnitsOfMeasure, industry: Industry, flowDirections: List<FlowDirection>, startTime: Long, endTime: Long): IntervalReading

    /**
     * Probe that returns at most one reading. Because viewTypeId must equal both the bound
     * viewType and the literal 'Non-Yearly', a row is found only when the viewType argument is
     * stored as 'Non-Yearly'.
     */
    @Query("SELECT * FROM IntervalReading WHERE serviceLocationId = :serviceLocation AND meterNumber = :meterNumber AND industry LIKE :industry AND unitOfMeasure LIKE :unitOfMeasure AND viewTypeId = :viewType AND flowDirection IN (:flowDirections) AND viewTypeId = 'Non-Yearly' LIMIT 1")
    suspend fun getANonYearlyReading(serviceLocation: String, meterNumber: String, viewType: ViewType, unitOfMeasure: UnitsOfMeasure, industry: Industry, flowDirections: List<FlowDirection>, startTime: Long, endTime: Long): IntervalReading

    /**
     * Existence probe limited to one row; industry and unit use LIKE, so their matching is
     * case-insensitive for ASCII, and a '%' or '_' inside the argument acts as a wildcard.
     */
    @Query("SELECT * FROM IntervalReading WHERE serviceLocationId = :serviceLocation AND meterNumber = :meterNumber AND industry LIKE :industry AND unitOfMeasure LIKE :unitOfMeasure AND viewTypeId = :viewType AND flowDirection IN (:flowDirections) LIMIT 1")
    suspend fun getATouYearlyReading(serviceLocation: String, meterNumber: String, viewType: ViewType, unitOfMeasure: UnitsOfMeasure, industry: Industry, flowDirections: List<FlowDirection>, startTime: Long, endTime: Long): IntervalReading

    /**
     * Same filter and single-row limit as getATouYearlyReading, including the LIKE matching on
     * industry and unit.
     */
    @Query("SELECT * FROM IntervalReading WHERE serviceLocationId = :serviceLocation AND meterNumber = :meterNumber AND industry LIKE :industry AND unitOfMeasure LIKE :unitOfMeasure AND viewTypeId = :viewType AND flowDirection IN (:flowDirections) LIMIT 1")
    suspend fun getATouNonYearlyReading(serviceLocation: String, meterNumber: String, viewType: ViewType, unitOfMeasure: UnitsOfMeasure, industry: Industry, flowDirections: List<FlowDirection>, startTime: Long, endTime: Long): IntervalReading

    /**
     * Removes every reading for every location, meter and view type.
     */
    @Query("DELETE FROM IntervalReading")
    suspend fun clear()
}

/*
 * Declares storage for time-of-use readings, filtered by rate types as well as flow directions.
 * Readings come back keyed by MeterId, and the summarized form nests rate type, then flow
 * direction, then an Int key to a Read. insertTouReadings stores summaries for a request along
 * with a timestamp, and getRateTypes lists the rate types for a set of meter numbers.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor

interface DatabaseTouReadingProvider {
    @Throws(Exception::class)
    suspend fun getTouReadings(
        request: TouReadingRequest,
        flowDirections: List<FlowDirection>,
        rateTypes: List<RateTypeNameAndColor>
    ): HashMap<MeterId, MeterLocationReadingSummary>

    @Throws(Exception::class)
    suspend fun getSummarizedTouReadings(
        request: TouReadingRequest,
        flowDirections: ArrayList<FlowDirection>,
        rateTypes: ArrayList<RateTypeNameAndColor>
    ): HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>

    @Throws(Exception::class)
    suspend fun hasReadings(request: TouReadingRequest): HashMap<MeterId, Boolean>

    suspend fun insertTouReadings(
        request: TouReadingRequest,
        summaries: List<MeterLocationReadingSummary>,
        timestamp: Long
    )

    /**
     * Gets a list of rate types for the given meter numbers
     */
    @Throws(Exception::class)
    suspend fun getRateTypes(meterNumbers: Set<String>): List<RateTypeNameAndColor>
}

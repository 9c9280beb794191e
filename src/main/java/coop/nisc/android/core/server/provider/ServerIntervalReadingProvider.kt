/*
 * Declares a read-only source of reading summaries per meter location, with one call for interval
 * requests and one for time-of-use requests.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.server.response.DataProviderException

/**
 * getReadings blocks and getTouReadings is suspend; both return a non-null list.
 */
interface ServerIntervalReadingProvider {
    @Throws(DataProviderException::class)
    fun getReadings(request: IntervalReadingRequest): List<MeterLocationReadingSummary>

    @Throws(DataProviderException::class)
    suspend fun getTouReadings(request: TouReadingRequest): List<MeterLocationReadingSummary>
}

/*
 * Called as a function through operator invoke, it walks each meter location's readings. For every
 * reading with reads left after range filtering, it deletes the stored rows for that span, inserts
 * the new reads and then, except for KW readings, writes the meter and its presentment profile.
 * The provider supplies TOU clearing, the inserts and the builders; the DAO is used only for the
 * delete. Every inserted row receives the same timestamp passed to the constructor.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.database.dao.IntervalReadingDAO
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.util.UtilUsage

// Inserts the interval readings of each meter location, replacing the stored ones in the requested range,
// along with their meters and presentment profiles
internal class DefaultDatabaseIntervalReadingProviderInsertReadings(
    val summaries: List<MeterLocationReadingSummary>,
    val provider: DefaultDatabaseIntervalReadingProvider,
    val request: IntervalReadingRequest,
    val intervalReadingDAO: IntervalReadingDAO,
    val timestamp: Long
) {
    /**
     * Runs once per request; summaries are processed in order and each reading's stored range is
     * replaced before its meter is written.
     */
    suspend operator fun invoke() {
        // Each summary's meterLocation goes into the MeterId, the insert and the Meter, tying
        // every row written below to that location.
        summaries.forEach { meterLocationSummary ->
            val meterLocation = meterLocationSummary.meterLocation
            val readings = meterLocationSummary.readings
            // A null or empty reading list leaves that meter location untouched in the database.
            readings?.takeIf { it.isNotEmpty() }?.forEach { reading ->
                // clear all TOU specific fields from the reading
                provider.clearTouFields(reading)
                // getReadsWithinRange may return null; the safe call below handles that the same
                // as an empty list.
                val reads = reading.reads
                // Filtering uses the request's viewType, startDate and endDate; the same viewType
                // later goes to the delete and to the profile builder.
                val readsWithinRange =
                    UtilUsage.getReadsWithinRange(request.viewType, request.startDate, request.endDate, reads)
                // Readings with no reads inside the requested range are skipped entirely, so their
                // stored rows are neither deleted nor replaced.
                readsWithinRange?.takeIf { it.isNotEmpty() }?.let {
                    // Stays 0 only until the insert below assigns it; the meter never sees the
                    // initial value.
                    var latestReadDate: Long = 0
                    // uom is used three times: in the MeterId, as a delete key, and to leave KW
                    // readings without a meter or profile.
                    val uom = reading.unitOfMeasure
                    // Only meterNumber, unitsOfMeasure and industry of this MeterId feed the
                    // delete. Channel and flowDirection come straight from the reading, and the
                    // full id is stored on the Meter.
                    val meterId = MeterId(
                        reading.meterNumber, reading.parentMeterNumberAsSet,
                        reading.channel, uom, reading.industry, meterLocation, reading.meterSubType
                    )
                    // The delete range comes from the filtered reads, not from the request dates,
                    // so stored rows outside the returned span survive.
                    val startUsage = UtilUsage.getStart(it)
                    // getStart and getEnd read the same filtered list that the insert receives, so
                    // the deleted span and the inserted reads come from one source.
                    val endUsage = UtilUsage.getEnd(it)
                    // Deleting before inserting keeps a repeated request from leaving duplicate
                    // rows for the same meter, channel and flow direction.
                    intervalReadingDAO.deleteIntervalReadingsForRequest(
                        request.serviceLocationNumber, request.viewType, startUsage, endUsage, meterId.meterNumber,
                        meterId.unitsOfMeasure, meterId.industry, reading.flowDirection, reading.channel
                    )
                    // The latest read date feeds the meter record built below, so the insert must
                    // happen first.
                    latestReadDate =
                        provider.insertReadsAndGetLatestReadInterval(reading, it, request, timestamp, meterLocation)
                    // no meter or presentment profile is created for KW readings
                    if (uom != UnitsOfMeasure.KW) {
                        // Built with an empty list and two false flags; insertOrUpdateMeter
                        // decides how an existing meter is merged.
                        val meter = Meter(
                            reading.channel, uom, reading.industry, request.serviceLocationNumber, meterLocation,
                            reading.meterSubType, false, false, latestReadDate, reading.parentMeterNumberAsSet, null, meterId,
                            ArrayList(), reading.meterNumber
                        )
                        // Runs once per reading, so a meter with several channels or units is
                        // written once for each.
                        provider.insertOrUpdateMeter(meter)

                        // insert the presentment profile
                        val presentmentProfile = provider.createPresentmentProfile(
                            reading, request.viewType, it, request.serviceLocationNumber
                        )
                        // The profile is built from the same in-range reads that were just
                        // inserted.
                        provider.insertOrUpdatePresentmentProfile(presentmentProfile)
                    }
                }
            }
        }
    }
}

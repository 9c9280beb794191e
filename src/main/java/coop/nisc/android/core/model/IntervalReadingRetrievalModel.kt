/*
 * Returns interval readings grouped by meter, rate type, flow direction and an integer key,
 * serving them from the local database and refreshing from the server when needed. getReadings
 * first narrows the flow directions to those that are both enabled in the saved usage preferences
 * and stored for at least one requested meter. Unless forced, it then checks the database for
 * meters with missing or outdated readings; when forced, it goes straight to the server. A server
 * refresh needs a network connection and writes the server rows into the database with the current
 * server time. Both paths end by reading the summary back from the database.
 */
package coop.nisc.android.core.model

import android.content.Context
import android.content.SharedPreferences
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.meter.UsagePreferences
import coop.nisc.android.core.pojo.reading.BillingPeriod
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider
import coop.nisc.android.core.server.provider.ServerIntervalReadingProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilNetwork
import javax.inject.Inject

/**
 * Model that manages getting an IntervalReadings from the server. This model must play the role of pseudo-data provider, since the db call must first be made to see if values are outdated in the database
 */
class IntervalReadingRetrievalModel @Inject constructor(
    private val context: Context,
    private val databaseProvider: DatabaseIntervalReadingProvider,
    private val serverProvider: ServerIntervalReadingProvider,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * With forceRefresh true the staleness check is skipped and the server is always contacted, so
     * an offline device gets an exception instead of cached data.
     */
    suspend fun getReadings(
        request: IntervalReadingRequest,
        forceRefresh: Boolean = false
    ): HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>> {
        val preferences = UsagePreferences.load(sharedPreferences)

        val preferenceFlowDirections = preferences.flowDirections

        val unionedFlowDirections: HashSet<FlowDirection> = HashSet()
        request.meterIds.forEach { id ->
            unionedFlowDirections.addAll(databaseProvider.getFlowDirections(id))
        }
        // The result keeps only directions present in both sets, in the preference set's order;
        // for example, if preferences hold A and B and the meters only have A stored, the list is
        // [A].
        val flowDirections = preferenceFlowDirections.intersect(unionedFlowDirections).toCollection(
            ArrayList()
        )

        return if (!forceRefresh) {
            getFromDatabase(request, flowDirections)
        } else {
            refreshDatabaseAndGetReadings(
                request,
                flowDirections
            )
        }
    }

    /**
     * Billing periods are requested for every meter number, but units of measure and industry come
     * from the first meter only; an empty list makes first() throw NoSuchElementException.
     */
    @Throws(Exception::class)
    suspend fun getBillingPeriods(meters: List<Meter>): List<BillingPeriod>{
        return databaseProvider.getBillingPeriods(
            meters.map { it.meterNumber },
            meters.first().unitsOfMeasure,
            meters.first().industry
        )
    }

    /**
     * A refresh happens when any meter in the request has no stored readings or is outdated;
     * otherwise the summary comes from the database alone.
     */
    private suspend fun getFromDatabase(
        request: IntervalReadingRequest,
        flowDirections: ArrayList<FlowDirection>
    ): HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>> {
        val hasRequestMap = databaseProvider.hasReadings(request)
        val refreshMeters = ArrayList<MeterId>()
        for (meter in hasRequestMap) {
            if (!meter.value) {
                refreshMeters.add(meter.key)
            } else {
                // Check if the database is outdated
                val outdateTime =
                    databaseProvider.getTimeDifferenceForRequest(
                        request.serviceLocationNumber,
                        meter.key.meterNumber,
                        request.viewType,
                        request.endDate
                    ) ?: 1
                // A null time difference falls back to 1, so a meter with no recorded difference
                // counts as outdated; any positive value marks the meter for refresh.
                if (outdateTime > 0) {
                    refreshMeters.add(meter.key)
                }
            }
        }
        // refreshMeters only decides whether a refresh happens; the refresh itself reloads the
        // whole request, not just the listed meters.
        return if (refreshMeters.isNotEmpty()) {
            refreshDatabaseAndGetReadings(request, flowDirections)
        } else {
            databaseProvider.getSummarizedReadings(request, flowDirections)
        }
    }

    private suspend fun refreshDatabaseAndGetReadings(
        request: IntervalReadingRequest,
        flowDirections: ArrayList<FlowDirection>
    ): HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>> {
        // Connectivity is checked before any server call; when offline, the error is logged and a
        // DataProviderException with NO_CONNECTION is thrown.
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            val e = DataProviderException("There is no internet connection.", ResultCode.NO_CONNECTION)
            Logger.e(
                IntervalReadingRetrievalModel::class.java,
                e.message ?: "",
                e
            )
            throw e
        }
        val serverData = serverProvider.getReadings(request)
        // An empty server response leaves the database untouched, so the summary below returns
        // whatever was already stored.
        if (serverData.isNotEmpty()) {
            val currentTime = UtilDate.getServerTimeInMillis()
            databaseProvider.insertReadings(request, serverData, currentTime)
        }
        return databaseProvider.getSummarizedReadings(request, flowDirections)
    }

}

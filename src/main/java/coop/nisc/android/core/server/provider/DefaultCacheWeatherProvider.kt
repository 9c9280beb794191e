/*
 * Serves cached weather from the Room temperature summary table and writes summaries back to it,
 * fetching the DAO from the database provider on each call. Reads query by zip code, view type and
 * a time range, widened to billing period bounds for year views, and return null when no rows
 * match. Clearing runs on the IO dispatcher.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.pojo.weather.TemperatureSummary
import coop.nisc.android.core.pojo.weather.WeatherRequest
import coop.nisc.android.core.pojo.weather.WeatherSummary
import coop.nisc.android.core.util.UtilUsage
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class DefaultCacheWeatherProvider @Inject constructor(
    private val databaseProvider: NiscMobileRoomDatabaseProvider
) : CacheWeatherProvider {
    override suspend fun getWeatherRange(weatherRequest: WeatherRequest): WeatherSummary? {
        val temperatureSummaryDao = databaseProvider.get().temperatureSummaryDAO()

        var startTime = weatherRequest.startTime
        var endTime = weatherRequest.endTime

        /**
         * For a year view, widen the start and end times to the bounds of the
         * billing periods that cover the requested range
         */
        if (weatherRequest.view.viewType == ViewType.Year) {
            val (startIndex, endIndex) = UtilUsage.getStartEndBillingIndices(
                weatherRequest.startTime,
                weatherRequest.endTime,
                weatherRequest.billingPeriods
            )

            // A negative index on either side keeps the request's own start and end, so the range
            // is widened only when both billing periods are found.
            if (startIndex >= 0 && endIndex >= 0) {
                startTime = weatherRequest.billingPeriods[startIndex].interval.start
                endTime = weatherRequest.billingPeriods[endIndex].interval.end
            }
        }

        val dbTemperatureList = temperatureSummaryDao.getWeatherForRequest(
            weatherRequest.zipCode,
            weatherRequest.view.viewType,
            startTime,
            endTime
        )

        if (dbTemperatureList.isEmpty()) {
            return null
        }

        val weatherSummary = WeatherSummary(weatherRequest)
        // The rows are copied into an ArrayList, and setSummaryMap gets the original request, not
        // the widened times.
        weatherSummary.setSummaryMap(ArrayList(dbTemperatureList), weatherRequest)
        return weatherSummary
    }

    override suspend fun insertWeatherSummary(summary: WeatherSummary, requestStartTime: Long) {
        val temperatureSummaryDao = databaseProvider.get().temperatureSummaryDAO()
        // Map keys are ignored; each value is changed in place with the summary's zip code and
        // view type and the request start time, then inserted one at a time.
        for ((_, v) in summary.temperatureSummaries) {
            val temperatureSummary: TemperatureSummary = v
            temperatureSummary.zipCode = summary.zipCode
            temperatureSummary.viewTypes = summary.viewType.viewType
            temperatureSummary.requestDateTime = requestStartTime
            temperatureSummaryDao.insertTemperatureSummary(temperatureSummary)
        }
    }

    override suspend fun deleteAllWeather() {
        // Only the clear switches to Dispatchers.IO; the read and insert run on the caller's
        // dispatcher.
        withContext(Dispatchers.IO) {
            val temperatureSummaryDao = databaseProvider.get().temperatureSummaryDAO()
            temperatureSummaryDao.clear()
        }
    }

    @Deprecated("Use deleteAllWeather() instead")
    @Throws(InterruptedException::class)
    override fun deleteAllWeatherBlocking() {
        // runBlocking holds the calling thread until the IO-dispatched clear completes.
        runBlocking { deleteAllWeather() }
    }
}

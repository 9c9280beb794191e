/*
 * Returns weather for a request by reading the local cache first and calling the remote provider
 * only for what the cache lacks, storing each remote result back in the cache.
 * cacheOnlyHasPartOfRequest decides whether the cache is partial and, when it is, moves
 * request.startTime to where the cached data ends, so the next remote fetch asks only for the
 * missing tail. getWeather then restores the original start before reading the cache again.
 */
package coop.nisc.android.core.model.retrievalmodel

import android.content.Context

import coop.nisc.android.core.pojo.weather.WeatherRequest
import coop.nisc.android.core.pojo.weather.WeatherSummary
import coop.nisc.android.core.server.provider.CacheWeatherProvider
import coop.nisc.android.core.server.provider.WeatherProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilNetwork

import javax.inject.Inject

class WeatherRetrievalModel @Inject constructor(
    private val context: Context,
    private val cacheProvider: CacheWeatherProvider,
    private val weatherProvider: WeatherProvider
) {

    @Throws(DataProviderException::class)
    suspend fun getWeather(request: WeatherRequest): WeatherSummary {
        // A request that fails validation against server time gets an empty summary built from the
        // request, without touching the cache or the network.
        if (!request.validateRequest(UtilDate.getServerTimeInMillis())) {
            return WeatherSummary(request)
        }
        var cachedWeatherSummary: WeatherSummary? = cacheProvider.getWeatherRange(request)
        // Saved before the check below, which can overwrite request.startTime.
        val requestedStartTime = request.startTime
        val cacheIsPartial = cacheOnlyHasPartOfRequest(request, cachedWeatherSummary)
        if (cacheIsPartial &&
            UtilNetwork.networkConnectionAvailable(context)
        ) {
            try {
                getAndCacheWeather(request, requestedStartTime)
                // Restores the original start so the re-read covers the whole range. For example,
                // with a request of 08:00–18:00 and a cache ending at 12:00, the fetch asked for
                // 12:00–18:00 and this read asks for 08:00–18:00 again.
                request.startTime = requestedStartTime
                cachedWeatherSummary = cacheProvider.getWeatherRange(request)
            } catch (e: DataProviderException) {
                // Fall back to whatever is already cached
            }
            return cachedWeatherSummary ?: WeatherSummary(request)
        } else {
            // Reached when the cache is empty, already complete, or there is no network. A complete
            // cache is returned as is; otherwise a provider failure propagates to the caller.
            if (!cacheIsPartial && cachedWeatherSummary != null &&
                !cachedWeatherSummary.temperatureSummaries.isEmpty()
            ) {
                return cachedWeatherSummary
            }
            return getAndCacheWeather(request, requestedStartTime) ?: WeatherSummary(request)
        }
    }

    @Throws(DataProviderException::class)
    private suspend fun getAndCacheWeather(request: WeatherRequest, requestStartTime: Long): WeatherSummary {
        val summary = weatherProvider.getWeatherRange(request)
        cacheProvider.insertWeatherSummary(summary, requestStartTime)
        return summary
    }

    // Moves the request start to the end of the cached data when the cache covers only part of it
    private fun cacheOnlyHasPartOfRequest(
        request: WeatherRequest,
        cachedSummary: WeatherSummary?
    ): Boolean {
        var result = false
        if (cachedSummary != null && !cachedSummary.temperatureSummaries.isEmpty()) {
            val cacheEndDateTime = cachedSummary.temperatureSummaries.lastEntry().value.dateTime
            // The cache counts as partial when its last point is before the requested end, or when
            // it holds fewer points than the request expects.
            result = (cacheEndDateTime < request.endTime) ||
                    cachedSummary.temperatureSummaries.size < request.getNumberOfDataPoints()
            if (result) {
                request.startTime = cacheEndDateTime
            }
        }
        return result
    }
}

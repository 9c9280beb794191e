/*
 * Declares a suspending cache for weather summaries: read the range for a request, store a summary
 * stamped with the request's start time, and clear everything, with a blocking clear for
 * non-suspending callers.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.weather.WeatherRequest
import coop.nisc.android.core.pojo.weather.WeatherSummary

interface CacheWeatherProvider {
    @Throws(Exception::class)
    suspend fun getWeatherRange(weatherRequest: WeatherRequest): WeatherSummary?
    @Throws(Exception::class)
    suspend fun insertWeatherSummary(summary: WeatherSummary, requestStartTime: Long)
    @Throws(Exception::class)
    suspend fun deleteAllWeather()

    @Deprecated("Use deleteAllWeather() instead")
    @Throws(Exception::class)
    fun deleteAllWeatherBlocking()
}

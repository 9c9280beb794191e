/*
 * Declares one suspend call that turns a WeatherRequest into a WeatherSummary; with no null result
 * allowed, failure surfaces as DataProviderException.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.weather.WeatherRequest
import coop.nisc.android.core.pojo.weather.WeatherSummary
import coop.nisc.android.core.server.response.DataProviderException

/**
 * The call must run in a coroutine.
 */
interface WeatherProvider {
    @Throws(DataProviderException::class)
    suspend fun getWeatherRange(weatherRequest: WeatherRequest): WeatherSummary
}

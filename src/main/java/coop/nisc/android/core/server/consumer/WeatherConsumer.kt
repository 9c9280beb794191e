/*
 * Builds a WeatherSummary for a request from a JSON stream, which may be null. Reading may throw
 * IOException.
 */
package coop.nisc.android.core.server.consumer

import coop.nisc.android.core.pojo.weather.WeatherRequest
import coop.nisc.android.core.pojo.weather.WeatherSummary

import java.io.IOException
import java.io.InputStream

interface WeatherConsumer {
    @Throws(IOException::class)
    fun getWeatherRange(request: WeatherRequest, json: InputStream?): WeatherSummary
}

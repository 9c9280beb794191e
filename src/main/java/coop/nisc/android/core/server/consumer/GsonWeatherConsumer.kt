/*
 * Builds a WeatherSummary for a WeatherRequest from a JSON array of TemperatureSummary objects.
 * Gson uses the injected configuration.
 */
package coop.nisc.android.core.server.consumer

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.pojo.weather.TemperatureSummary
import coop.nisc.android.core.pojo.weather.WeatherRequest
import coop.nisc.android.core.pojo.weather.WeatherSummary
import coop.nisc.android.core.util.UtilGson
import coop.nisc.android.core.util.UtilObject

import java.io.IOException
import java.io.InputStream

import javax.inject.Inject

class GsonWeatherConsumer @Inject constructor(
        private val gson: Gson) : WeatherConsumer {

    @Throws(IOException::class)
    override fun getWeatherRange(request: WeatherRequest, json: InputStream?): WeatherSummary {
        // Built as an anonymous TypeToken so Gson keeps the element type and creates
        // TemperatureSummary objects.
        val listType = object : TypeToken<List<TemperatureSummary>>() {}.type
        var summaryList: ArrayList<TemperatureSummary>? = gson.fromJson(UtilGson.toJsonReader(json), listType)
        // A JSON null parses to null. defaultIfNull replaces it with an empty list, so
        // setSummaryMap gets a list either way.
        summaryList = UtilObject.defaultIfNull(summaryList, ArrayList())
        val summary = WeatherSummary(request)
        // The request is passed again here, as well as to the constructor.
        summary.setSummaryMap(summaryList!!, request)
        return summary
    }
}

/*
 * Fetches a weather summary for a zip code over a billing range. UtilUsage.getChartJson turns the
 * request's times, view type and billing periods into formatted billing-period text plus adjusted
 * interval bounds. The bounds become the start and end query parameters of a POST whose body is
 * that text. If the text is empty or either bound is zero, no request is made. In that case, and
 * on an empty response, the caller gets a summary built from the request alone. Otherwise the
 * response stream goes to WeatherConsumer for parsing.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.weather.WeatherRequest
import coop.nisc.android.core.pojo.weather.WeatherSummary
import coop.nisc.android.core.server.ResponseHandler
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.WeatherConsumer
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilUsage
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Provider

class WebServiceWeatherProvider @Inject constructor(
        @Secured private val restClientProvider: Provider<RestClient>,
        val weatherConsumer: WeatherConsumer,
        private val urlProvider: UrlProvider
): WeatherProvider {

    /**
     * Query parameter names, used only when building the summaries path.
     */
    private val ZIP_CODE = "zipCode"
    private val START_TIME = "start"
    private val END_TIME = "end"

    @Throws(DataProviderException::class)
    override suspend fun getWeatherRange(weatherRequest: WeatherRequest): WeatherSummary {
        // The adjusted intervals, not the request's own start and end times, are what the server
        // receives.
        val (billingPeriodsFormatted, updatedIntervals) = UtilUsage.getChartJson(weatherRequest.startTime, weatherRequest.endTime,
                weatherRequest.view.viewType, weatherRequest.billingPeriods)
        // Guard against sending a request with nothing to query. For example, if getChartJson
        // returns start 0, the method returns at once without any network call.
        if (billingPeriodsFormatted.isEmpty() || updatedIntervals.start == 0L || updatedIntervals.end == 0L) {
            return WeatherSummary(weatherRequest)
        }

        // The zip code and bounds are placed into the query string as they are, with no encoding
        // step.
        val path = "${urlProvider.get()}/weather/summaries?$ZIP_CODE=${weatherRequest.zipCode}&$START_TIME=${updatedIntervals.start}&$END_TIME=${updatedIntervals.end}"
        val responseHandler: ResponseHandler<WeatherSummary> = object : ResponseHandler<WeatherSummary> {
            // Returns the same fallback as the early return, so an empty reply and a skipped
            // request look alike to callers.
            override fun onEmptyResponse(): WeatherSummary {
                return WeatherSummary(weatherRequest)
            }

            @Throws(IOException::class)
            override fun onSuccess(responseStream: InputStream): WeatherSummary {
                return weatherConsumer.getWeatherRange(weatherRequest, responseStream)
            }

        }

        return restClientProvider.get().post(path, billingPeriodsFormatted, responseHandler)
    }

}

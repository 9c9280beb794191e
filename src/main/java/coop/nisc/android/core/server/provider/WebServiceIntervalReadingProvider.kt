/*
 * Loads meter reading summaries for charts from the secured readings endpoints. getReadings sends
 * a GET with the date range, unit and time frame as query parameters, while getTouReadings POSTs a
 * JSON body built by UtilUsage.getChartJson. Both put the service location and account in the URL
 * path, share the parameter names and stream timeout, and parse the reply as a list of
 * MeterLocationReadingSummary through the injected Parser. Each request takes a fresh RestClient
 * from the secured provider.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.server.QueryParameters
import coop.nisc.android.core.server.ResponseHandler
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilUsage
import javax.inject.Inject
import javax.inject.Provider

@Mockable
open class WebServiceIntervalReadingProvider @Inject constructor(
    private val urlProvider: UrlProvider,
    @Secured private val restClientProvider: Provider<RestClient>,
    private val parser: Parser,
) : ServerIntervalReadingProvider {

    /**
     * Passed as the timeout argument to both RestClient calls, so the GET and the POST use the
     * same value.
     */
    private val INTERVAL_READ_STREAM_TIMEOUT = 70000
    private val START_PARAM = "startDateTime"
    private val END_PARAM = "endDateTime"
    private val TIME_FRAME_PARAM = "timeFrame"
    private val APP_NAME_PARAM = "applicationName"
    private val UNIT_PARAM = "graphUnitOfMeasure"

    @Throws(DataProviderException::class)
    override fun getReadings(request: IntervalReadingRequest): List<MeterLocationReadingSummary> {
        // Service location comes before account number in this path, the reverse of the order in
        // the home screen usage URL.
        val url = "${urlProvider.get()}/secured/readings/graph/${request.serviceLocationNumber}/${request.accountNumber}"
        // Dates are sent in their toString form. The unit enum name and the view type's display
        // name are upper-cased, so a display name Month is sent as MONTH. applicationName is
        // always CONSUMER.
        val parameters = QueryParameters.Builder()
            .add(START_PARAM, request.startDate.toString())
            .add(END_PARAM, request.endDate.toString())
            .add(APP_NAME_PARAM, "CONSUMER")
            .add(UNIT_PARAM, request.unitsOfMeasure.name.uppercase())
            .add(TIME_FRAME_PARAM, request.viewType.displayName.uppercase())
            .build()
        // Unlike getTouReadings, this handler gets a new empty list as its third argument instead
        // of null.
        val responseHandler: ResponseHandler<List<MeterLocationReadingSummary>> = SimpleResponseHandler(
            object : TypeToken<List<MeterLocationReadingSummary>>() {},
            parser,
            arrayListOf()
        )

        return restClientProvider.get().get(
            url,
            parameters,
            INTERVAL_READ_STREAM_TIMEOUT,
            responseHandler
        )
    }

    @Throws(DataProviderException::class)
    override suspend fun getTouReadings(request: TouReadingRequest): List<MeterLocationReadingSummary> {
        val url =
            "${urlProvider.get()}/secured/readings/tou/${request.serviceLocationNumber}/${request.accountNumber}"
        val parameters = QueryParameters.Builder()
            .add(APP_NAME_PARAM, "CONSUMER")
            .add(TIME_FRAME_PARAM, request.viewType.displayName.uppercase())
            .build()
        // getChartJson returns a pair, and only its first element becomes the POST body.
        val postBody = UtilUsage.getChartJson(
            request.startDate,
            request.endDate,
            request.viewType,
            request.billingPeriods,
            true
        ).first
        val responseHandler: ResponseHandler<List<MeterLocationReadingSummary>> = SimpleResponseHandler(
            object : TypeToken<List<MeterLocationReadingSummary>>() {},
            parser,
            null
        )

        return restClientProvider.get().post(
            url,
            postBody,
            parameters,
            INTERVAL_READ_STREAM_TIMEOUT,
            responseHandler
        )
    }
}

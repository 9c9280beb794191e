/*
 * Sends one analytics event to the Google Analytics Measurement Protocol collect endpoint.
 * trackEvent puts the API secret and measurement id in the query string, serializes EventData to
 * JSON with Gson and POSTs it without reading the response. The nested
 * JsonAnalyticsBundleSerializer is registered for the Bundle type, so any Bundle inside EventData
 * is written as a plain JSON object of its entries.
 */
package coop.nisc.android.core.server.provider

import android.os.Bundle
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.pojo.analytics.EventData
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.response.DataProviderException
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Provider
import org.json.JSONException

class WebServiceMeasurementProtocolProvider @Inject constructor(
  private val restClientProvider: Provider<RestClient>,
) : MeasurementProtocolProvider {

    companion object {
        private const val BASE_URL = "https://www.google-analytics.com/mp/collect"
        private const val PARAM_API_SECRET = "api_secret"
        private const val PARAM_MEASUREMENT_ID = "measurement_id"
        private const val PARAM_FIREBASE_ID = "firebase_app_id"
    }

    @Throws(DataProviderException::class)
    override fun trackEvent(apiSecret: String, measurementId: String, eventData: EventData) {
        val url = "$BASE_URL?$PARAM_API_SECRET=$apiSecret&$PARAM_MEASUREMENT_ID=$measurementId"
        // A new Gson is built on each call, with the Bundle adapter registered under the exact
        // Bundle type.
        val gson = GsonBuilder()
            .registerTypeAdapter(object : TypeToken<Bundle>() {}.type, JsonAnalyticsBundleSerializer())
            .create()
        val body = gson.toJson(eventData)
        // Because the handler is null, the response body is not parsed into anything.
        restClientProvider.get().post<Any>(url, body, null)
    }

    class JsonAnalyticsBundleSerializer : JsonSerializer<Bundle> {
        companion object {
            private const val UNSUPPORTED_VALUE_MSG = "Unsupported bundle argument type for GA4 event data: %s"
        }
        /**
         * Only Long, Double, String and nested Bundle values are accepted, with nested bundles
         * handled by recursion. Any other value, including an Int or a null, throws JSONException
         * naming its class; an Int puts java.lang.Integer in the message. A null bundle gives an
         * empty object.
         */
        override fun serialize(bundle: Bundle?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            val json = JsonObject()
            bundle?.keySet()?.forEach { key ->
                val value = bundle.get(key)
                when (value) {
                    is Long -> json.addProperty(key, value)
                    is Double -> json.addProperty(key, value)
                    is String -> json.addProperty(key, value)
                    is Bundle -> json.add(key, serialize(value, typeOfSrc, context))
                    else -> {
                        val className = bundle.get(key)?.javaClass?.canonicalName
                        throw JSONException(String.format(UNSUPPORTED_VALUE_MSG, className))
                    }
                }
            }
            return json
        }
    }
}

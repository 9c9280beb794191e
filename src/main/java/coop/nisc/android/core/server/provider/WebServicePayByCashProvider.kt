/*
 * Calls the secured incomm endpoints to find nearby cash-payment locations and to get a barcode
 * key for an account. Each method builds its URL from the urlProvider base and creates a handler
 * typed to the expected result. It then sends the request through a RestClient taken from the
 * Secured provider at call time.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.paybycash.NearbyLocation
import coop.nisc.android.core.pojo.paybycash.NearbyLocationRequest
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject
import javax.inject.Provider

class WebServicePayByCashProvider @Inject constructor(
    val urlProvider: UrlProvider,
    @Secured private val restClientProvider: Provider<RestClient>,
    private val parser: Parser
) : PayByCashProvider {

    @Throws(DataProviderException::class)
    override fun getNearbyLocations(nearbyLocationRequest: NearbyLocationRequest): ArrayList<NearbyLocation> {
        val url = urlProvider.get() + "/secured/incomm/locations"
        val responseHandler = SimpleResponseHandler(object : TypeToken<ArrayList<NearbyLocation>>() {}, parser, null)
        // The request object goes out as the POST body, and the reply is parsed into a list of
        // NearbyLocation.
        return restClientProvider.get().post(url, nearbyLocationRequest, responseHandler)
    }

    @Throws(DataProviderException::class)
    override fun generateBarcodeKey(accountNumber: String) : String {
        // The account number becomes the last path segment, for example base +
        // /secured/incomm/barcode/12345.
        val url = urlProvider.get() + "/secured/incomm/barcode" + "/" + accountNumber
        val responseHandler = SimpleResponseHandler(object : TypeToken<String>() {}, parser, null)
        return restClientProvider.get().get(url, responseHandler)
    }
}

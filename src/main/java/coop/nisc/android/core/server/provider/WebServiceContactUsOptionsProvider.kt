/*
 * Posts a list of ContactUsCab objects to the secured contact-us endpoint and parses the reply
 * into CoopContactUsOptions. The RestClient is taken from the injected provider on every call, and
 * the base URL from UrlProvider is read at call time.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.contactus.ContactUsCab
import coop.nisc.android.core.pojo.contactus.CoopContactUsOptions
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException

import javax.inject.Inject
import javax.inject.Provider

class WebServiceContactUsOptionsProvider @Inject constructor(
    @Secured val restClientProvider: Provider<RestClient>,
    val urlProvider: UrlProvider,
    val parser: Parser
) : ContactUsOptionsProvider {

    @Throws(DataProviderException::class)
    override fun getAllCoopContactUsOptions(contactUsCabs: ArrayList<ContactUsCab>): CoopContactUsOptions {
        // The path is appended to whatever UrlProvider returns at this moment, so a change of base
        // URL takes effect on the next call.
        var url = "${urlProvider.get()}/secured/mobile/contact-us/screens-available"

        // The anonymous TypeToken subclass keeps the generic target type at runtime, so the parser
        // knows what to build.
        val contactUsOptionsHandler = SimpleResponseHandler(object :
            TypeToken<CoopContactUsOptions>() {}, parser, null)

        return restClientProvider.get().post(url, contactUsCabs, contactUsOptionsHandler)
    }
}

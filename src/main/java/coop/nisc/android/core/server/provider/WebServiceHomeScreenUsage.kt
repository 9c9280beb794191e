/*
 * Fetches the home screen usage summary for one account, service location and industry with a
 * single secured GET, parsing the JSON response into a HomeScreenUsage through the injected
 * Parser. A RestClient is taken from the provider on every call rather than kept as a field.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.usage.HomeScreenUsage
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject
import javax.inject.Provider

class WebServiceHomeScreenUsage @Inject constructor(
    val urlProvider: UrlProvider,
    @Secured private val restClientProvider: Provider<RestClient>,
    private val parser: Parser,
): HomeScreenUsageProvider {

    @Throws(DataProviderException::class)
    override fun getHomeScreenUsage(
        accountId: String,
        serviceLocation: String,
        industry: String,
    ): HomeScreenUsage {
        // The three arguments go in as raw path segments in this order, so account 7, location 9
        // and industry X end the URL with /usage-overview/7/9/X.
        val url = "${urlProvider.get()}/secured/usage-overview/$accountId/$serviceLocation/$industry"
        val responseHandler = SimpleResponseHandler(
                object : TypeToken<HomeScreenUsage>() {},
                parser,
                null
        )
        return restClientProvider.get().get(url, responseHandler)
    }
}

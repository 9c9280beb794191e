/*
 * Exchanges an OAuth authorization code for support-login tokens, and refreshes those tokens, by
 * posting to the authserver token endpoint through the unqualified RestClient. Each public method
 * fills a parameter map. buildAuthserverRequest turns that map into a form POST with a fixed Basic
 * Authorization header. A fresh handler then parses the reply into NiscSupportLoginTokenResponse.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.server.response.NiscSupportLoginTokenResponse
import java.util.HashMap
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.FormBody
import okhttp3.Request

class WebServiceNiscSupportLoginProvider @Inject constructor(
    val urlProvider: UrlProvider,
    private val unsecuredRestClientProvider: Provider<RestClient>,
    private val serviceProviderContext: ServiceProviderContext,
    private val parser: Parser
) : NiscSupportLoginProvider {

    /**
     * Built once, when the provider is constructed, from the cloud environment current at that
     * moment. A later change of cloud does not alter this URL.
     */
    private val authserverTokenUrl = "https://api." +
            serviceProviderContext.currentCloud.niscCloudEnvironment +
            ".coop" +
            "/api/authserver/oauth/token"

    /**
     * This is a getter, so every access creates a new handler. The default passed to it is a
     * response with two empty strings and 0L.
     */
    private val authserverTokenResponseHandler: SimpleResponseHandler<NiscSupportLoginTokenResponse>
        get() = SimpleResponseHandler(
            object : TypeToken<NiscSupportLoginTokenResponse>() {},
            parser,
            NiscSupportLoginTokenResponse("", "", 0L)
        )

    @Throws(DataProviderException::class)
    override fun getNiscSupportLoginTokens(authCode: String): NiscSupportLoginTokenResponse {
        val params = HashMap<String, String>()
        params.put("grant_type", "authorization_code")
        // In the OAuth authorization-code grant, this redirect_uri has to match the one used when
        // the code was issued.
        params.put("redirect_uri", "smarthub-auth://oauth-callback")
        params.put("code", authCode)
        val request = buildAuthserverRequest(authserverTokenUrl, params)

        return unsecuredRestClientProvider.get().executeRequest(
            request, authserverTokenResponseHandler)
    }

    @Throws(DataProviderException::class)
    override fun refreshNiscSupportLoginToken(refreshToken: String): NiscSupportLoginTokenResponse {
        val params = HashMap<String, String>()
        // The refresh grant sends only the refresh token, with no redirect_uri or code.
        params.put("grant_type", "refresh_token")
        params.put("refresh_token", refreshToken)
        val request = buildAuthserverRequest(authserverTokenUrl, params)

        return unsecuredRestClientProvider.get().executeRequest(request, authserverTokenResponseHandler)
    }

    private fun buildAuthserverRequest(url: String, formParams: HashMap<String, String>): Request {
        val requestBody = FormBody.Builder()
        // HashMap has no defined iteration order, so the form fields may appear in any order in
        // the body.
        for ((key, value) in formParams) {
            requestBody.add(key, value)
        }

        return Request.Builder()
            .url(url)
            .post(requestBody.build())
            .addHeader("Authorization", AUTHSERVER_AUTH_HEADER_VALUE)
            .build()
    }

    companion object {
        private const val AUTHSERVER_AUTH_HEADER_VALUE = "Basic c21hcnRodWItbW9iaWxlOg=="
    }
}

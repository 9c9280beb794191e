/*
 * Fetches one SmartHub setting described by a SettingType, which supplies the URL path, HTTP
 * method, body, parse type, default value and whether authentication is required. getSetting
 * builds an OkHttp request against the coop's stored Spillway service URL and tags it with the
 * current domain header. It then picks the secured or plain RestClient from the setting type and
 * runs the request through a handler built from the setting's type token and default.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.SmarthubSetting
import coop.nisc.android.core.repository.coop.CoopDetailRepository
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.Request

private const val BASE_PATH = "/api/smarthub-settings/api"
private const val DOMAIN_HEADER_KEY = "X-NISC-DOMAIN"
private const val URL_BUILD_ERROR_MSG = "Could not build SmartHub Settings URL:"
private const val SPILLWAY_RETRIEVAL_ERROR_MSG = "Unable to obtain Spillway URL"

class WebServiceSmarthubSettingsProvider @Inject constructor(
    @Secured private val securedRestClientProvider: Provider<RestClient>,
    private val restClientProvider: Provider<RestClient>,
    private val coopDetailRepository: CoopDetailRepository,
    private val parser: Parser,
    private val serviceProviderContext: ServiceProviderContext
) : SmarthubSettingsProvider {

    override fun <T : SmarthubSetting> getSetting(settingType: SettingType<T>): T {
        val responseHandler = getResponseHandler(settingType)

        val request = Request.Builder()
            .url(buildUrl(settingType))
            .addHeader(DOMAIN_HEADER_KEY, serviceProviderContext.getCurrentDomain().orEmpty())
            .method(settingType.httpMethod.name, settingType.body)
            .build()
        return getRestClient(settingType).executeRequest(request, responseHandler)
    }

    private fun <T : SmarthubSetting> getResponseHandler(settingType: SettingType<T>): SimpleResponseHandler<T> {
        // The setting's default is passed for both trailing handler arguments.
        return SimpleResponseHandler(
            settingType.typeToken,
            parser,
            settingType.default,
            settingType.default
        )
    }

    private fun buildUrl(settingType: SettingType<*>): String {
        // No separator is added, so with service URL S and urlPath "/p" the result is
        // S/api/smarthub-settings/api/p. A missing stored coop detail or a null Spillway URL falls
        // to the run block, which logs a warning and throws DataProviderException.
        coopDetailRepository.getStoredForServiceProvider()?.awsSpillwayServiceUrl?.let { itUrl ->
            return itUrl + BASE_PATH + settingType.urlPath
        } ?: run {
            val exception = DataProviderException(SPILLWAY_RETRIEVAL_ERROR_MSG)
            Logger.w(WebServiceSmarthubSettingsProvider::class.java, URL_BUILD_ERROR_MSG, exception)
            throw exception
        }
    }

    private fun getRestClient(settingType: SettingType<*>): RestClient {
        // Only settings flagged requiresAuth use the secured client.
        return (if (settingType.requiresAuth) securedRestClientProvider else restClientProvider).get()
    }
}

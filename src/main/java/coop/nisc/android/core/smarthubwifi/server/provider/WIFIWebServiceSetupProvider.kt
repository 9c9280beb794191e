/*
 * Sends the WiFi setup requests to the web service and turns each response into a typed object:
 * brand search, member and non-member login, token refresh, session check, subscriber lookup, and
 * device feature-set reads and updates. Each method builds a SimpleResponseHandler from a Gson
 * TypeToken and the shared parser. It then passes the handler and a URL to a WIFIRestClient, taken
 * fresh from one of two injected providers on every call. Brand search, logins and refresh use the
 * plain client, and the remaining calls use the client bound under @Secured. Every URL except the
 * brand search is urlProvider.wifiService followed by a path that has no leading slash.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.authentication.UssLoginSession
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.server.QueryParameters
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.pojo.AccessToken
import coop.nisc.android.core.smarthubwifi.pojo.CachedDeviceFeatureSetInfo
import coop.nisc.android.core.smarthubwifi.pojo.DeviceConfiguration
import coop.nisc.android.core.smarthubwifi.pojo.MemberLoginPayload
import coop.nisc.android.core.smarthubwifi.pojo.NonMemberLoginPayload
import coop.nisc.android.core.smarthubwifi.pojo.NonMemberRefreshPayload
import coop.nisc.android.core.smarthubwifi.pojo.PollableLiveUpdateActionResponse
import coop.nisc.android.core.smarthubwifi.pojo.SubscriberData
import coop.nisc.android.core.smarthubwifi.pojo.UpdateDeviceOptionsRequest
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient
import javax.inject.Inject
import javax.inject.Provider

/**
 * The default implementation of [WIFISetupProvider].
 * This provider handles setup interactions with the WiFi web service.
 */
@Mockable
class WIFIWebServiceSetupProvider @Inject constructor(
    private val restClientProvider: Provider<WIFIRestClient>,
    @Secured val securedRestClientProvider: Provider<WIFIRestClient>,
    private val parser: Parser,
    private val urlProvider: UrlProvider,
) : WIFISetupProvider {

    // The brand lookup goes to the main service URL rather than the WiFi service
    @Throws(DataProviderException::class)
    override fun nonMemberBrandSearch(query: String): List<CoopDetail> {
        // The search text goes in the "name" query parameter rather than in the path, so a query
        // such as "Rural Electric" is not joined into the URL string by this code.
        val queryParameters = QueryParameters.Builder()
            .add("name", query)
            .build()

        // The anonymous TypeToken subclass keeps the generic List<CoopDetail> type at runtime,
        // which a plain class literal would lose to erasure; every method below repeats this
        // pattern for its own result type.
        val responseHandler = SimpleResponseHandler<List<CoopDetail>>(object :
            TypeToken<List<CoopDetail>>() {
        }, parser, null)

        // Unlike the other methods, this path starts with a slash because it is appended directly
        // to urlProvider.get().toString() instead of to the WiFi service base.
        return restClientProvider.get().get(
            urlProvider.get().toString() + "/memberLookup/nonMembersByName",
            queryParameters,
            responseHandler)
    }

    @Throws(DataProviderException::class)
    override fun nonMemberLogin(nonMemberLoginPayload: NonMemberLoginPayload): AccessToken {
        val responseHandler = SimpleResponseHandler<AccessToken>(object :
            TypeToken<AccessToken>() {
        }, parser, null)

        // Posts to the same subscriber/login path as memberLogin; the two logins differ only in
        // the payload type they send.
        return restClientProvider.get().post(
            getBaseUrl() + "subscriber/login",
            nonMemberLoginPayload,
            responseHandler)
    }

    /**
     * Goes through the unsecured client like the logins, posting the refresh payload to
     * subscriber/refresh and parsing an AccessToken back.
     */
    override fun nonMemberRefreshToken(nonMemberRefreshPayload: NonMemberRefreshPayload): AccessToken {
        val responseHandler = SimpleResponseHandler<AccessToken>(
            object : TypeToken<AccessToken>() {}, parser, null)

        return restClientProvider.get().post(
            getBaseUrl() + "subscriber/refresh",
            nonMemberRefreshPayload,
            responseHandler)
    }

    @Throws(DataProviderException::class)
    override fun memberLogin(memberLoginPayload: MemberLoginPayload): AccessToken {
        val responseHandler = SimpleResponseHandler<AccessToken>(object :
            TypeToken<AccessToken>() {
        }, parser, null)

        return restClientProvider.get()
            .post(getBaseUrl() + "subscriber/login", memberLoginPayload, responseHandler)
    }

    @Throws(DataProviderException::class)
    override fun checkSession(): UssLoginSession {
        val responseHandler = SimpleResponseHandler<UssLoginSession>(object :
            TypeToken<UssLoginSession>() {
        }, parser, null)

        // From here on, every request uses the @Secured client; the provider is asked on each
        // call, so each request uses whatever instance the provider returns at that moment.
        return securedRestClientProvider.get()
            .get(getBaseUrl() + "subscriber/checkSession", responseHandler)
    }

    @Throws(DataProviderException::class)
    override fun getSubscribers(): SubscriberData {
        val responseHandler = SimpleResponseHandler<SubscriberData>(object :
            TypeToken<SubscriberData>() {
        }, parser, null)

        return securedRestClientProvider.get().get(getBaseUrl() + "subscriber", responseHandler)
    }

    @Throws(DataProviderException::class)
    override fun getCachedDeviceFeatureSet(cpeID: String): CachedDeviceFeatureSetInfo {
        val responseHandler = SimpleResponseHandler<CachedDeviceFeatureSetInfo>(object :
            TypeToken<CachedDeviceFeatureSetInfo>() {
        }, parser, null)

        // cpeID is concatenated as given, so for cpeID "abc123" the path ends in
        // deviceFeatureSet/cached/abc123.
        return securedRestClientProvider.get().get(getBaseUrl() + "deviceFeatureSet/cached/" + cpeID,
            responseHandler)
    }

    @Throws(DataProviderException::class)
    override fun updateDeviceFeatureSet(cpeID: String, updateDeviceOptionsRequest: UpdateDeviceOptionsRequest): PollableLiveUpdateActionResponse {
        // The request is serialized with a new Gson instance rather than the injected parser, and
        // the JSON string goes to postUpdateDeviceOptions instead of the generic post used by the
        // logins.
        val data = Gson().toJson(updateDeviceOptionsRequest)

        val responseHandler = SimpleResponseHandler<PollableLiveUpdateActionResponse>(object :
            TypeToken<PollableLiveUpdateActionResponse>() {
        }, parser, null)

        return securedRestClientProvider.get().postUpdateDeviceOptions(getBaseUrl() + "deviceFeatureSet/deviceOptions/" + cpeID,
            data!!, responseHandler)
    }

    @Throws(DataProviderException::class)
    override fun getDeviceConfiguration(cpeID: String): DeviceConfiguration {
        val responseHandler = SimpleResponseHandler<DeviceConfiguration>(object :
            TypeToken<DeviceConfiguration>() {
        }, parser, null)

        // Here the ID sits in the middle of the path: for cpeID "abc123" the URL is the WiFi
        // service base followed by deviceFeatureSet/abc123/configuration.
        return securedRestClientProvider.get().get(getBaseUrl() + "deviceFeatureSet/" + cpeID + "/configuration",
            responseHandler)
    }

    /**
     * This is the one place the WiFi service base is read, and it is read on each call rather than
     * kept in a field.
     */
    private fun getBaseUrl(): String {
        return urlProvider.wifiService
    }
}

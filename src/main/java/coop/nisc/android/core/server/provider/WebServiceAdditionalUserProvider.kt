/*
 * Implements the additional-user operations as REST calls against one secured endpoint. Each call
 * sends the primary user name as a query parameter, adds the additional user name when one is
 * targeted, and decodes the reply with one shared handler into the list of additional users. A
 * client is taken from the injected Provider on each call, while the URL and handler are built
 * once in init.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.account.AdditionalUser
import coop.nisc.android.core.server.QueryParameters
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException

import javax.inject.Inject
import javax.inject.Provider

class WebServiceAdditionalUserProvider @Inject constructor(
    private val urlProvider: UrlProvider,
    @Secured private val restClientProvider: Provider<RestClient>,
    private val parser: Parser,
) : AdditionalUserProvider {
    private val baseUrl: String

    private val usersListResponseHandler: SimpleResponseHandler<List<AdditionalUser>>

    @Throws(DataProviderException::class)
    override fun getAdditionalUsers(primaryUsername: String): List<AdditionalUser> {
        val params = QueryParameters.Builder().add(PRIMARY_USER_QUERY_PARAM, primaryUsername).build()
        return restClientProvider.get().get(baseUrl, params, usersListResponseHandler)
    }

    @Throws(DataProviderException::class)
    override fun addAdditionalUsers(primaryUsername: String, users: List<AdditionalUser>): List<AdditionalUser> {
        val params = QueryParameters.Builder().add(PRIMARY_USER_QUERY_PARAM, primaryUsername).build()
        // The users list is the request body; the primary user goes in the query string.
        return restClientProvider.get().post(baseUrl, users, params, usersListResponseHandler)
    }

    @Throws(DataProviderException::class)
    override fun removeAdditionalUser(primaryUserName: String, additionalUsername: String): List<AdditionalUser> {
        val params = QueryParameters.Builder().add(PRIMARY_USER_QUERY_PARAM, primaryUserName)
                .add(ADDITIONAL_USER_QUERY_PARAM, additionalUsername).build()
        return restClientProvider.get().delete(baseUrl, params, usersListResponseHandler)
    }

    @Throws(DataProviderException::class)
    override fun resetAdditionalUserPassword(primaryUsername: String, additionalUsername: String): List<AdditionalUser> {
        // The base ends in a slash and the suffix has none, so plain concatenation gives one
        // separator, for example ".../registration/additional/" becomes
        // ".../registration/additional/reset/".
        val resetUrl = baseUrl + RESET_PASSWORD_PATH
        val params = QueryParameters.Builder().add(PRIMARY_USER_QUERY_PARAM, primaryUsername)
                .add(ADDITIONAL_USER_QUERY_PARAM, additionalUsername).build()
        // No body is posted, so both user names travel only as query parameters.
        return restClientProvider.get().post(resetUrl, null, params, usersListResponseHandler)
    }

    companion object {
        private const val BASE_SECURED_ADDITIONAL_USER_URL = "/secured/registration/additional/"
        private const val RESET_PASSWORD_PATH = "reset/"
        private const val PRIMARY_USER_QUERY_PARAM = "primaryUsername"
        private const val ADDITIONAL_USER_QUERY_PARAM = "additionalUsername"
    }

    /**
     * urlProvider.get() is read once here, so a later change in its value is not seen by this
     * instance.
     */
    init {
        baseUrl = urlProvider.get() + BASE_SECURED_ADDITIONAL_USER_URL
        // The anonymous TypeToken subclass keeps the generic List<AdditionalUser> type at runtime,
        // so the parser can decode the list.
        usersListResponseHandler = SimpleResponseHandler(object : TypeToken<List<AdditionalUser>>() {}, parser, null)
    }
}

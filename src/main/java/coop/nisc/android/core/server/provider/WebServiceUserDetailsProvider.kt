/*
 * Fetches one user's details from the secured user endpoint. The email is added to the base URL as
 * a path parameter. The response is parsed into a UserDetails. A fresh empty UserDetails stands in
 * whenever the handler default or the client result is null. The RestClient is taken from the
 * secured provider on every call.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.userprofile.UserDetails
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.appendPathParams
import javax.inject.Inject
import javax.inject.Provider

class WebServiceUserDetailsProvider @Inject constructor(
    @Secured private val restClientProvider: Provider<RestClient>,
    private val parser: Parser,
    urlProvider: UrlProvider
): UserDetailsProvider {

    companion object {
        private const val BASE_SECURED_USER_PATH = "/secured/user"
        /**
         * This is a getter, not a stored value, so each access builds a new UserDetails and no
         * mutable default is ever shared between calls.
         */
        private val defaultUserDetails: UserDetails
            get() = UserDetails()
    }

    /**
     * Built once at construction, so a later change in what urlProvider returns is not seen by
     * this instance.
     */
    private val baseUrl = "${urlProvider.get()}$BASE_SECURED_USER_PATH"

    @Throws(DataProviderException::class)
    override fun getUserDetails(email: String): UserDetails {
        val path = "$baseUrl".appendPathParams(listOf(email))
        val responseHandler: SimpleResponseHandler<UserDetails?> = SimpleResponseHandler(object: TypeToken<UserDetails?>() {}, parser, defaultUserDetails)
        return restClientProvider.get().get(path, responseHandler) ?: defaultUserDetails
    }

}

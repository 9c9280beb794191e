/*
 * Calls the server's two-factor endpoints and returns their parsed results. Each method joins
 * urlProvider.get(), a base path and a query string into a URL. It builds a SimpleResponseHandler
 * typed by a Gson TypeToken for the expected result, then hands both to a RestClient get, post or
 * delete. Paths under "/secured/two-factor" always go through the @Secured client, and paths under
 * "/two-factor" through the plain one. Clients are fetched from their Provider on every call, and
 * the only shared state is the constant path fragments.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorContact
import coop.nisc.android.core.pojo.two_factor_auth.TwoFactorMethod
import coop.nisc.android.core.pojo.utility.GenericStatus
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject
import javax.inject.Provider

class WebServiceTwoFactorAuthProvider @Inject constructor(
    val urlProvider: UrlProvider,
    val restClientProvider: Provider<RestClient>,
    @Secured private val securedRestClientProvider: Provider<RestClient>,
    private val parser: Parser
) : TwoFactorAuthProvider
{
    // These fragments are appended to urlProvider.get() on each call rather than once at
    // construction, so the base URL is read fresh for every request.
    val BASE_SECURED_TWO_FACTOR_URL = "/secured/two-factor"
    val BASE_TWO_FACTOR_URL = "/two-factor"
    // USER_ID opens the query string and SECONDARY_USER_ID continues it; deleteContact turns the
    // '&' into '?' when the secondary id has to open the query instead.
    val USER_ID = "?userId="
    val SECONDARY_USER_ID = "&secondaryUserId="

    @Throws(DataProviderException::class)
    override fun saveContact(user: String, twoFactorContact: TwoFactorContact) {
        // For user "abc" this gives base + "/secured/two-factor/save?userId=abc"; the parsed
        // GenericStatus is not returned to the caller.
        val requestUrl = urlProvider.get() +
                BASE_SECURED_TWO_FACTOR_URL + "/save$USER_ID$user"

        val handler = SimpleResponseHandler<GenericStatus>(
            object : TypeToken<GenericStatus>() {}, parser, null)

        securedRestClientProvider.get().post(requestUrl, twoFactorContact, handler)
    }

    @Throws(DataProviderException::class)
    override fun verifyContact(user: String, verificationCode: String): Boolean {
        val requestUrl = urlProvider.get() +
                BASE_TWO_FACTOR_URL + "/code/verify$USER_ID$user"

        val handler = SimpleResponseHandler<Boolean>(object : TypeToken<Boolean>() {}, parser, null)

        // The verification code travels as the POST body here, whereas saveAndVerifyTOTP puts it
        // in the query string.
        return restClientProvider.get().post(requestUrl, verificationCode, handler)
    }

    @Throws(DataProviderException::class)
    override fun resendCode(user: String) {
        val requestUrl = urlProvider.get() + BASE_TWO_FACTOR_URL + "/send$USER_ID$user"
        val handler = SimpleResponseHandler<GenericStatus>(
            object : TypeToken<GenericStatus>() {}, parser, null)

        // The server is sent an empty string as the body, and the status it returns is parsed but
        // dropped.
        restClientProvider.get().post(requestUrl, "", handler)
    }

    @Throws(DataProviderException::class)
    override fun getTwoFactorContact(user: String): TwoFactorContact? {
        // No path segment follows the base, so the query attaches directly, e.g.
        // ".../secured/two-factor?userId=abc"; deleteContact can build this same URL but sends it
        // as a DELETE.
        val requestUrl = urlProvider.get() + BASE_SECURED_TWO_FACTOR_URL + "$USER_ID$user"

        val handler = SimpleResponseHandler<TwoFactorContact>(
            object : TypeToken<TwoFactorContact>() {}, parser, null, TwoFactorContact("", TwoFactorMethod.NULL))

        return securedRestClientProvider.get().get(requestUrl, handler)
    }

    @Throws(DataProviderException::class)
    override fun deleteContact(
        primaryUserId: String,
        secondaryUserId: String?,
        twoFactorContact: TwoFactorContact?
    ) {
        // Each id is added only when present. If primaryUserId is empty but secondaryUserId is
        // set, the secondary id opens the query with "?".
        var requestUrl = urlProvider.get() + BASE_SECURED_TWO_FACTOR_URL
        // With "p1" and "s2" the result is "?userId=p1&secondaryUserId=s2"; with "" and "s2" it is
        // "?secondaryUserId=s2"; with "" and null no query is added at all.
        if (primaryUserId.isNotEmpty()) {
            requestUrl = requestUrl + USER_ID + primaryUserId
        }
        if (!secondaryUserId.isNullOrEmpty()) {
            val separator = if (primaryUserId.isNotEmpty()) SECONDARY_USER_ID else SECONDARY_USER_ID.replaceFirst('&', '?')
            requestUrl = requestUrl + separator + secondaryUserId
        }

        val handler = SimpleResponseHandler<GenericStatus>(object: TypeToken<GenericStatus>() {}, parser, null)

        // twoFactorContact is nullable and is passed through unchanged as the request body.
        securedRestClientProvider.get().delete(requestUrl, twoFactorContact, handler)
    }

    @Throws(DataProviderException::class)
    override fun saveAndVerifyTOTP(user: String, verificationCode: String, twoFactorContact: TwoFactorContact): Boolean {
        // For user "abc" and code "123456" this becomes
        // ".../saveAndVerify?userId=abc&verificationCode=123456", with the contact sent as the
        // POST body.
        val requestUrl = urlProvider.get() + BASE_SECURED_TWO_FACTOR_URL +
                "/saveAndVerify$USER_ID$user&verificationCode=$verificationCode"

        val handler = SimpleResponseHandler<Boolean>(object: TypeToken<Boolean>() {}, parser, null)
        return securedRestClientProvider.get().post(requestUrl,twoFactorContact,handler)
    }

    @Throws(DataProviderException::class)
    override fun getTOTPCode(): String {
        // Unlike every other method here, this request carries no user id in its URL.
        val requestUrl = urlProvider.get() + BASE_SECURED_TWO_FACTOR_URL + "/totp/key"

        val handler = SimpleResponseHandler<String>(object: TypeToken<String>() {}, parser, null)
        return securedRestClientProvider.get().get(requestUrl,handler)
    }

    @Throws(DataProviderException::class)
    override fun requiresTwoFactor(user: String, isLogin: Boolean): Boolean {
        // isLogin is rendered as "true" or "false", e.g. "/two-factor?userId=abc&isLogin=true".
        val requestUrl = urlProvider.get() +
                BASE_TWO_FACTOR_URL + "$USER_ID$user&isLogin=$isLogin"

        val handler = SimpleResponseHandler<Boolean>(object: TypeToken<Boolean>() {}, parser, null)
        return restClientProvider.get().get(requestUrl, handler)
    }

    @Throws(DataProviderException::class)
    override fun getTwoFactorLoginMessage(user: String): String {
        val requestUrl = urlProvider.get() +
                BASE_TWO_FACTOR_URL + "/message$USER_ID$user"

        val handler = SimpleResponseHandler<String>(object: TypeToken<String>() {}, parser, null)
        return restClientProvider.get().get(requestUrl, handler)
    }
}

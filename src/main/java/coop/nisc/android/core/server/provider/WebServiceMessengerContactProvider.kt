package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.annotation.SecuredBasicAuth
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.messenger.MessengerTransport
import coop.nisc.android.core.pojo.messenger.contact.ContactBlockedStatus
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.userprofile.ChangeUnvalidatedEmailResult
import coop.nisc.android.core.pojo.userprofile.ChangeValidatedEmailResult
import coop.nisc.android.core.pojo.userprofile.ValidateContactsParameters
import coop.nisc.android.core.server.QueryParameters
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.util.UtilUri
import javax.inject.Inject
import javax.inject.Provider

/**
 * The [MessengerContactProvider] implementation used when fetching from the real service endpoints.
 */
class WebServiceMessengerContactProvider @Inject constructor(
    @Secured val restClientProvider: Provider<RestClient>,
    @SecuredBasicAuth val securedBasicAuthrestClientProvider: Provider<RestClient>,
    val urlProvider: UrlProvider,
    val parser: Parser
) : MessengerContactProvider {
    /**
     * Sends a request to send a new verification code to the given registered contacts.
     *
     * @param contacts the list of contacts to verify.
     */
    override fun sendNewVerificationCode(contacts: List<RegisteredContact>) {
        // Each call asks the injected UrlProvider for the base URL, so a change of server between
        // calls is picked up without rebuilding this provider.
        val url = "${urlProvider.get()}/secured/courier/sendNewVerificationCode"
        // The anonymous TypeToken subclass keeps the generic type at runtime so the parser knows
        // the expected response shape; Unit means the body is not used.
        val handler = SimpleResponseHandler(object : TypeToken<Unit>() {}, parser)
        restClientProvider.get().post(url, contacts, handler)
    }

    /**
     * Queries the server for the registered contacts for the given user.
     *
     * @param username the user that owns the registered contacts.
     * @return the collection of registered contacts.
     */
    override fun getContacts(username: String, getAdditionalContacts: Boolean): Collection<RegisteredContact> {
        val url = "${urlProvider.get()}/secured/courier/getAllRegisteredContacts/$username"
        val handler = SimpleResponseHandler(object : TypeToken<List<RegisteredContact>>() {}, parser)
        // The query parameter is added only when requested, so the plain request carries no query
        // string and keeps the endpoint's default behaviour.
        return if(getAdditionalContacts) {
            val parameterBuilder = QueryParameters.Builder()
            parameterBuilder.add("getAdditionalContacts","true")
            restClientProvider.get().get(url, parameterBuilder.build(), handler)
        } else {
            restClientProvider.get().get(url, handler)
        }
    }

    /**
     * Adds the given collection of contacts to the server for the given user.
     *
     * @param contacts the collection of registered contacts.
     * @return the collection of the added registered contacts.
     */
    override fun addContacts(contacts: List<RegisteredContact>): List<RegisteredContact> {
        val url = "${urlProvider.get()}/secured/courier/addRegisteredContacts"
        val handler = SimpleResponseHandler(object : TypeToken<List<RegisteredContact>>() {}, parser)
        return restClientProvider.get().post(url, contacts, handler)
    }

    /**
     * Edits the subscription and notification settings for the given registered contacts.
     *
     * @param contacts the collection of registered contacts.
     * @param receiveCalls the subscription setting that will be applied to the contacts.
     * @param receiveTexts the notification setting that will be applied to the contacts.
     * @param doNotCall the notification setting that will be applied to the contacts.
     * @return the collection of edited registered contacts.
     */
    override fun editContacts(
        contacts: List<RegisteredContact>,
        receiveCalls: Boolean,
        receiveTexts: Boolean,
        doNotCall: Boolean
    ): List<RegisteredContact> {
        // Booleans are sent as the strings "true" or "false" in the query string, while the
        // contacts themselves travel in the request body.
        val parameters = mapOf(
            "willReceiveSms" to "$receiveTexts",
            "willReceiveVoiceCalls" to "$receiveCalls",
            "doNotCall" to "$doNotCall")
        val base = "${urlProvider.get()}/secured/courier/editRegisteredContacts"
        val url = UtilUri.appendQueryParams(base, QueryParameters.of(parameters))
        val handler = SimpleResponseHandler(object : TypeToken<List<RegisteredContact>>() {}, parser)
        return restClientProvider.get().post(url, contacts, handler)
    }

    /**
     * Deletes the given collection of registered contacts from the server.
     *
     * @param contacts the collection of registered contacts.
     */
    override fun deleteContacts(contacts: List<RegisteredContact>) {
        val url = "${urlProvider.get()}/secured/courier/deleteRegisteredContacts"
        val handler = SimpleResponseHandler(object : TypeToken<Unit>() {}, parser)
        // The contacts to remove are sent as the body of the DELETE request rather than as path or
        // query values.
        restClientProvider.get().delete(url, contacts, handler)
    }

    override fun validateContacts(code: String, contacts: List<RegisteredContact>): List<RegisteredContact> {
        val fullUrl = "${urlProvider.get()}/secured/courier/validateRegisteredContacts"
        val handler = SimpleResponseHandler(object : TypeToken<List<RegisteredContact>>() {}, parser)

        // The code and contacts are wrapped in one object so both go in a single PUT body.
        val params = ValidateContactsParameters(code, contacts)

        return restClientProvider.get().put(fullUrl, params, handler)
    }

    /**
     * This hits the same endpoint as validateContacts but goes through the basic-auth client and
     * parses the reply as a list of ChangeUnvalidatedEmailResult.
     */
    override fun changeUnvalidatedLoginEmail(code: String, contacts: List<RegisteredContact>) : ArrayList<ChangeUnvalidatedEmailResult> {
        val fullUrl = "${urlProvider.get()}/secured/courier/validateRegisteredContacts"
        val handler = SimpleResponseHandler(object : TypeToken<ArrayList<ChangeUnvalidatedEmailResult>>() {}, parser)

        val params = ValidateContactsParameters(code, contacts)

        return securedBasicAuthrestClientProvider.get().put(fullUrl, params, handler)
    }

    override fun changeValidatedLoginEmail(
        oldUser: String,
        newUser: String,
        password: String
    ): ChangeValidatedEmailResult {
        val fullUrl = "${urlProvider.get()}/secured/userProfile/changeUsername"
        // Sent as a form post, so these three fields become form fields and not a JSON body; the
        // password is included in the request.
        val data = HashMap<String, String>()
        data["oldUser"] = oldUser
        data["password"] = password
        data["newUser"] = newUser
        val handler = SimpleResponseHandler(object : TypeToken<ChangeValidatedEmailResult>() {}, parser)

        return restClientProvider.get().postForm(fullUrl, data, handler)
    }

    /**
     * Queries the server for the email status by email address.
     *
     * @param email the email address
     * @return the email status.
     */
    override fun emailStatus(email: String): String {
        // The email is added as an encoded query parameter, so characters such as '+' or '&' in
        // the address reach the server as they are.
        val url = "${urlProvider.get()}/secured/mobile/updateEmail/emailVerify"
        val handler = SimpleResponseHandler(object : TypeToken<String>() {}, parser)
        return restClientProvider.get().get(url, QueryParameters.of(mapOf("email" to email)), handler)
    }

    override fun getContactBlockedStatus(messengerTransport: MessengerTransport, email: String): ContactBlockedStatus {
        // The email becomes a path segment, while the transport is sent as the POST body.
        val url = "${urlProvider.get()}/secured/courier/contactBlockedStatus/$email"
        val handler = SimpleResponseHandler(object : TypeToken<ContactBlockedStatus>(){}, parser)
        return restClientProvider.get().post(url, messengerTransport, handler)
    }
}

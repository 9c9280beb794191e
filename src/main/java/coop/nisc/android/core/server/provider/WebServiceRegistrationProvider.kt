/*
 * Sends the app's account-registration, e-mail recovery, password and registration-removal
 * requests to a REST web service and returns the parsed replies to RegistrationProvider callers.
 * Each method builds a URL from the base that urlProvider.get() returns, adds query values, and
 * takes a fresh RestClient from one of two injected providers: the plain one for lookups,
 * registration and passwords, the @Secured one for the three DELETE calls under /secured. Replies
 * pass through response handlers: SimpleResponseHandler parses a typed object with the shared
 * parser, while the inline handlers either read raw text or turn a status into an exception. Apart
 * from the injected dependencies, no state is kept between calls.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.pojo.registration.AvailableSecurityFields
import coop.nisc.android.core.pojo.registration.EmailRetrieval
import coop.nisc.android.core.pojo.registration.PasswordSubmission
import coop.nisc.android.core.pojo.registration.RegistrationSubmission
import coop.nisc.android.core.pojo.registration.SimpleRegistrationSubmission
import coop.nisc.android.core.pojo.registration.UserPasswordResetResponse
import coop.nisc.android.core.pojo.utility.GenericStatus
import coop.nisc.android.core.server.QueryParameters
import coop.nisc.android.core.server.ResponseHandler
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilString

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

import javax.inject.Inject
import javax.inject.Provider

class WebServiceRegistrationProvider @Inject constructor(
    private val restClientProvider: Provider<RestClient>,
    @Secured
    private val securedRestClientProvider: Provider<RestClient>,
    private val parser: Parser,
    val urlProvider: UrlProvider
) : RegistrationProvider {

    /**
     * Computed property: every read builds a new handler. The GenericStatus with SERVER_ERROR and
     * an empty message is passed to it as the default value.
     */
    private val genericResponseHandler: ResponseHandler<GenericStatus>
        get() = SimpleResponseHandler(
            GenericStatus::class.java, parser, GenericStatus(GenericStatus.Status.SERVER_ERROR, "")
        )

    override fun getAvailableSecurityFields(
        accountNumber: String,
        lastName: String,
        email: String?,
        systemOfRecord: SystemOfRecord
    ): AvailableSecurityFields {
        // With a base of B, the URL is B/registration/availableSecurity, and the lookup values go
        // in as query parameters.
        val urlString = String.format("%s/registration/availableSecurity", urlProvider.get())

        val queryParametersBuilder = QueryParameters.Builder()
            .add("account", accountNumber)
            .add("lastName", lastName)
        // A null or empty email is left out entirely rather than sent as a blank parameter.
        if (!UtilString.isNullOrEmpty(email)) {
            queryParametersBuilder.add("email", email)
        }
        // Sends the enum constant's name.
        queryParametersBuilder.add("systemOfRecord", systemOfRecord.name)

        val responseHandler = SimpleResponseHandler<AvailableSecurityFields>(
            AvailableSecurityFields::class.java, parser
        )

        return restClientProvider.get().get(urlString, queryParametersBuilder.build(), responseHandler)
    }

    override fun register(registration: RegistrationSubmission): String {
        val urlString = urlProvider.get()
        // The system of record is concatenated into the query string here rather than passed
        // through QueryParameters.
        val urlStringWithSor = urlString + "/registration?systemOfRecord=" + registration.systemOfRecord
        return restClientProvider.get().post(urlStringWithSor, registration, object : ResponseHandler<String> {
            // An empty reply body gives an empty string.
            override fun onEmptyResponse(): String? {
                return ""
            }

            // Joins every line with no separators, then strips every double quote, so a body of
            // "abc" (quotes included) returns abc.
            override fun onSuccess(responseStream: InputStream): String {
                val inputStreamReader = InputStreamReader(responseStream)
                val reader = BufferedReader(inputStreamReader)
                val response = StringBuilder()
                var line: String? = reader.readLine()
                while (line != null) {
                    response.append(line)
                    line = reader.readLine()
                }
                inputStreamReader.close()
                reader.close()
                val responseString = response.toString()
                return responseString.replace("\"", "")
            }
        })
    }

    /**
     * Reply handling matches register, but this URL has no systemOfRecord query value.
     */
    override fun registerOldCredentials(registration: SimpleRegistrationSubmission): String {
        val urlString = urlProvider.get() + "/registration/oldCredentials"
        return restClientProvider.get().post(urlString, registration, object : ResponseHandler<String> {
            override fun onEmptyResponse(): String? {
                return ""
            }

            override fun onSuccess(responseStream: InputStream): String {
                val inputStreamReader = InputStreamReader(responseStream)
                val reader = BufferedReader(inputStreamReader)
                val response = StringBuilder()
                var line: String? = reader.readLine()
                while (line != null) {
                    response.append(line)
                    line = reader.readLine()
                }
                inputStreamReader.close()
                reader.close()
                val responseString = response.toString()
                return responseString.replace("\"", "")
            }
        })
    }

    override fun recoverEmail(emailRetrieval: EmailRetrieval, systemOfRecord: SystemOfRecord): String {
        val urlString = urlProvider.get() + "/registration/email?systemOfRecord=" + systemOfRecord.name
        return restClientProvider.get().put(urlString, emailRetrieval, object : ResponseHandler<String> {
            // An empty reply makes this handler return null.
            override fun onEmptyResponse(): String? {
                return null
            }

            override fun onSuccess(responseStream: InputStream): String {
                // The reply is read as a GenericStatus, with a SERVER_ERROR status as the default
                // value.
                val status = parser.parse(
                    responseStream,
                    GenericStatus::class.java,
                    GenericStatus(GenericStatus.Status.SERVER_ERROR, "")
                )
                // Only SUCCESS returns a value, which is the status message.
                if (status.status == GenericStatus.Status.SUCCESS) {
                    return status.message
                }
                val response: Int
                // Maps each failure status to the code carried by the exception: INVALID_PARAMS
                // gives 45, SERVER_ERROR 403, VALIDATION_ERROR 48, and any other status 50.
                response = when (status.status) {
                    GenericStatus.Status.INVALID_PARAMS -> 45
                    GenericStatus.Status.SERVER_ERROR -> 403
                    GenericStatus.Status.VALIDATION_ERROR -> 48
                    else -> 50
                }
                // The exception text is the status's string form, so callers receive the failure
                // as a thrown exception, not as a return value.
                throw DataProviderException(status.status.toString(), response)
            }
        })
    }

    override fun validatePasswordSubmission(
        passwordSubmission: PasswordSubmission,
        systemOfRecord: SystemOfRecord
    ): GenericStatus {
        val urlString =
            urlProvider.get() + "/registration/password/validateOnly?systemOfRecord=" + systemOfRecord

        // Uses the shared GenericStatus handler, so the caller gets the status object itself
        // rather than an exception.
        return restClientProvider.get().put(urlString, passwordSubmission, genericResponseHandler)
    }

    override fun resetPassword(
        passwordSubmission: PasswordSubmission,
        systemOfRecord: SystemOfRecord
    ): UserPasswordResetResponse? {
        // Unlike the other calls, this one goes to /user-login/reset rather than a /registration
        // path.
        val urlString =
            urlProvider.get() + "/user-login/reset?systemOfRecord=" + systemOfRecord

        // The fallback is null, so a response that cannot be parsed gives null.
        val responseHandler =
            SimpleResponseHandler<UserPasswordResetResponse?>(
                object : TypeToken<UserPasswordResetResponse?>() {},
                parser,
                null
            )

        return restClientProvider.get().put(urlString, passwordSubmission, responseHandler)
    }

    override fun removeAccountRegistration(username: String, accountNumber: Long, systemOfRecord: SystemOfRecord) {
        // The account number goes in the path, and the user and system of record go in as query
        // parameters. Only the removal methods use the secured client.
        val urlString = urlProvider.get() + "/secured/registration/account/" + accountNumber

        val queryParameters = QueryParameters.of(
            mapOf(
                "user" to username,
                "systemOfRecord" to systemOfRecord.toString()
            )
        )

        // Parses to Unit?, so nothing from the reply reaches the caller.
        val responseHandler =
            SimpleResponseHandler<Unit?>(object : TypeToken<Unit?>() {}, parser)

        securedRestClientProvider.get().delete(urlString, queryParameters, responseHandler)
    }

    override fun removeCustomerRegistration(username: String, customerNumber: Long, systemOfRecord: SystemOfRecord) {
        val urlString = urlProvider.get() + "/secured/registration/customer/" + customerNumber

        val queryParameters = QueryParameters.of(
            mapOf(
                "user" to username,
                "systemOfRecord" to systemOfRecord.toString()
            )
        )

        val responseHandler =
            SimpleResponseHandler<Unit?>(object : TypeToken<Unit?>() {}, parser)

        securedRestClientProvider.get().delete(urlString, queryParameters, responseHandler)
    }

    override fun removeUserRegistration(username: String, systemOfRecord: SystemOfRecord) {
        // The username is the path segment here, so only the system of record goes in as a query
        // value.
        val urlString = urlProvider.get() + "/secured/registration/user/" + username

        val queryParameters = QueryParameters.of(
            mapOf(
                "systemOfRecord" to systemOfRecord.toString()
            )
        )

        val responseHandler =
            SimpleResponseHandler<Unit?>(object : TypeToken<Unit?>() {}, parser)

        securedRestClientProvider.get().delete(urlString, queryParameters, responseHandler)
    }
}

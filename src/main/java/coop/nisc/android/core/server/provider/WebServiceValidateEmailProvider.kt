/*
 * Asks the secured validation endpoint for the status of a proposed new email. The address is
 * appended directly after the fixed "new/" path. The parsed EmailStatus is returned, or null when
 * the handler falls back to its default. One response handler is created at construction and
 * reused by every call. The RestClient is fetched from the secured provider each time.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.userprofile.EmailStatus
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject
import javax.inject.Provider

class WebServiceValidateEmailProvider @Inject constructor(
    private val urlProvider: UrlProvider,
    @Secured private val restClientProvider: Provider<RestClient>,
    private val parser: Parser
): ValidateEmailProvider {

    companion object {
        private const val BASE_SECURED_VALIDATE_EMAIL_URL = "/secured/exposed/validation/valid/"
        private const val NEW_EMAIL_PATH = "new/"
    }

    /**
     * Computed once from urlProvider when the instance is created.
     */
    private val baseUrl = "${urlProvider.get()}$BASE_SECURED_VALIDATE_EMAIL_URL"
    /**
     * Shared by all calls and given a null default, so callers must handle a null status.
     */
    private val emailStatusResponseHandler = SimpleResponseHandler<EmailStatus?>(object: TypeToken<EmailStatus?>() {}, parser, null)

    @Throws(DataProviderException::class)
    override fun getNewEmailValidationStatus(newUserEmail: String?): EmailStatus? {
        // The email goes into the path as is. A null argument becomes the literal text "null"
        // through Kotlin string templating.
        val path = "$baseUrl$NEW_EMAIL_PATH$newUserEmail"
        return restClientProvider.get().get(path, emailStatusResponseHandler)
    }
}

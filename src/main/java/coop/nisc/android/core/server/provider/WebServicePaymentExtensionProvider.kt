/*
 * Fetches and submits payment extensions through the secured REST client, gating each request on
 * two flags read once when the provider is built. Each method builds a URL from urlProvider's base
 * and wraps the expected Gson type in a SimpleResponseHandler. Only then does it check the gate.
 * When the gate is closed it returns an empty list, null or false without sending the request.
 * Listing existing extensions needs only the permission-and-version flag. Quoting, eligibility and
 * creation also need the coop setting.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.server.QueryParameters
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilVersion
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Provider

class WebServicePaymentExtensionProvider @Inject constructor(
        @Secured private val restClientProvider: Provider<RestClient>,
        val urlProvider: UrlProvider,
        private val parser: Parser,
        private val configurationManager: ConfigurationManager,
        private val coopConfiguration: CoopConfiguration?
) : PaymentExtensionProvider {
    /**
     * Minimum version passed to UtilVersion.isAtLeast with the coop configuration; raising it
     * turns off every call here for configurations below the new value.
     */
    private val MINIMUM_SMARTHUB_VERSION_FOR_PAYMENT_EXTENSIONS = "8.0.5"
    /**
     * False when the coop configuration, its settings or the flag itself is null, so a missing
     * configuration disables the three calls that check it.
     */
    private val allowPaymentExtension = coopConfiguration?.settings?.allowPaymentExtensions ?: false
    /**
     * Evaluated once at construction, so a permission or version change afterwards is not seen by
     * this instance; the permission and the version check must both pass.
     */
    private val hasPaymentExtensionAccess = configurationManager.hasPermission("paymentExtensionsAccess")
            && UtilVersion.isAtLeast(MINIMUM_SMARTHUB_VERSION_FOR_PAYMENT_EXTENSIONS, "CONSUMER", coopConfiguration)

    @Throws(DataProviderException::class)
    override fun getPaymentExtension(email: String): List<PaymentExtension> {
        val url = "${urlProvider.get()}/secured/mobile/payment-extensions/existing"
        val queryParameters = QueryParameters.Builder()
                .add("emailAddress", email).build()
        val responseHandler = SimpleResponseHandler(object : TypeToken<List<PaymentExtension>>() {}, parser, emptyList())

        // Only the access flag is checked here, not allowPaymentExtension, so existing extensions
        // can still be listed while new ones are disabled.
        return if (hasPaymentExtensionAccess) {
            restClientProvider.get().get(url, queryParameters, responseHandler)
        } else {
            emptyList()
        }
    }

    @Throws(DataProviderException::class)
    override fun getNewPaymentExtension(accountNumber: String, extensionAmount: BigDecimal): PaymentExtension? {
        val url = "${urlProvider.get()}/secured/paymentExtensions/new"
        val queryParameters = QueryParameters.Builder()
                .add("accountNumber", accountNumber)
                .add("extensionAmount", extensionAmount.toString())
                .build()
        val responseHandler = SimpleResponseHandler(object : TypeToken<PaymentExtension>() {}, parser, null)

        return if (hasPaymentExtensionAccess && allowPaymentExtension) {
            restClientProvider.get().get(url, queryParameters, responseHandler)
        } else {
            null
        }
    }

    @Throws(DataProviderException::class)
    override fun getEligibleAccounts(email: String): List<String> {
        val url = "${urlProvider.get()}/secured/mobile/payment-extensions/eligible"
        val queryParameters = QueryParameters.Builder()
                .add("emailAddress", email).build()
        val responseHandler = SimpleResponseHandler(object : TypeToken<List<String>>() {}, parser, emptyList())

        return if (hasPaymentExtensionAccess && allowPaymentExtension) {
            restClientProvider.get().get(url, queryParameters, responseHandler)
        } else {
            emptyList()
        }
    }

    @Throws(DataProviderException::class)
    override fun createPaymentExtension(paymentExtension: PaymentExtension): Boolean {
        val url = "${urlProvider.get()}/secured/paymentExtensions"
        val responseHandler = SimpleResponseHandler(object : TypeToken<Boolean>() {}, parser, null)

        return if (hasPaymentExtensionAccess && allowPaymentExtension) {
            // Unlike the other calls this is a PUT carrying the extension object as the body, and
            // the Boolean result comes straight from the response handler.
            restClientProvider.get().put(url, paymentExtension, responseHandler)
        } else {
            false
        }
    }
}

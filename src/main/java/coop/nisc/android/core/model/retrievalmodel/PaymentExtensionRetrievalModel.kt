/*
 * Serves payment extensions from the PaymentExtensionRepository, refetching them from the
 * PaymentExtensionProvider when a refresh is forced or the cache is empty. The fetch is keyed by
 * the email saved in provider preferences, and the fetched list replaces the whole cache. Creating
 * a new extension and listing eligible accounts go straight to the provider.
 */
package coop.nisc.android.core.model.retrievalmodel

import android.content.Context

import coop.nisc.android.core.database.repository.PaymentExtensionRepository
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.PaymentExtensionProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilNetwork

import java.math.BigDecimal

import javax.inject.Inject

open class PaymentExtensionRetrievalModel @Inject constructor(
        val context: Context,
        val paymentExtensionRepository: PaymentExtensionRepository,
        val paymentExtensionProvider: PaymentExtensionProvider,
        val preferenceManager: PreferenceManager) {

    @Throws(DataProviderException::class)
    fun getPaymentExtensions(forceRefresh: Boolean): ArrayList<PaymentExtension> {
        var extensions = ArrayList<PaymentExtension>()

        // When forceRefresh is true, extensions stays empty, so the check below always triggers a
        // network fetch.
        if (!forceRefresh) {
            extensions = ArrayList<PaymentExtension>(paymentExtensionRepository.getAllPaymentExtensions())
        }

        if (extensions.isNullOrEmpty()) {
            if (!UtilNetwork.networkConnectionAvailable(context)) {
                throw DataProviderException("Unable to retrieve accounts. You currently don't have an active internet connection.", ResultCode.NO_CONNECTION)
            }
            // The email is read from provider preferences under the key "email"; a missing or null
            // value becomes an empty string.
            var email = preferenceManager.providerPreferences.getString("email", "") ?: ""
            var extensionsList = paymentExtensionProvider.getPaymentExtension(email)
            extensions = ArrayList(extensionsList)
            // The repository is cleared before the fetched list is added, so older entries are
            // dropped rather than merged with the new ones.
            paymentExtensionRepository.clear()
            paymentExtensionRepository.add(extensions)
        }
        return extensions
    }

    /**
     * No repository or connectivity check here; the provider's result, which may be null, is
     * returned as is.
     */
    @Throws(DataProviderException::class)
    fun getNewPaymentExtensionModel(accountNumber: String, extensionAmount: BigDecimal): PaymentExtension? {
        return paymentExtensionProvider.getNewPaymentExtension(accountNumber, extensionAmount)
    }

    @Throws(DataProviderException::class)
    fun getEligibleAccounts(email: String): List<String> {
        return paymentExtensionProvider.getEligibleAccounts(email)
    }
}

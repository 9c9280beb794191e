/*
 * Declares payment extension calls: creating one, listing those for an email, fetching a new one
 * for an account and amount, and listing eligible account numbers as strings.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.server.response.DataProviderException

import java.math.BigDecimal

interface PaymentExtensionProvider {

    /**
     * Success is reported as a Boolean as well as through the declared exception.
     */
    @Throws(DataProviderException::class)
    fun createPaymentExtension(
        paymentExtension: PaymentExtension): Boolean

    @Throws(DataProviderException::class)
    fun getPaymentExtension(email: String)
            : List<PaymentExtension>

    /**
     * The nullable result leaves callers to handle the case where no extension is returned.
     */
    @Throws(DataProviderException::class)
    fun getNewPaymentExtension(accountNumber: String, extensionAmount: BigDecimal)
            : PaymentExtension?

    @Throws(DataProviderException::class)
    fun getEligibleAccounts(email: String): List<String>
}

/*
 * Passes a PaymentExtension straight to PaymentExtensionProvider and returns the Boolean that the
 * provider yields.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.server.provider.PaymentExtensionProvider
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject

class CreatePaymentExtensionModel @Inject constructor(
    private val provider: PaymentExtensionProvider,
) {
    /**
     * Any DataProviderException from the provider propagates unchanged to the caller.
     */
    @Throws(DataProviderException::class)
    fun createPaymentExtension(paymentExtension: PaymentExtension): Boolean = provider.createPaymentExtension(paymentExtension)
}

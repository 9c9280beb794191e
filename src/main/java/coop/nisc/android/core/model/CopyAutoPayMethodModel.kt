/*
 * Forwards a request to copy a stored payment method to BillingProvider, passing every argument
 * through unchanged and returning the provider's Int result.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.pojo.payment.NiscEAcct
import coop.nisc.android.core.server.provider.BillingProvider
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject

class CopyAutoPayMethodModel @Inject constructor(
    private val provider: BillingProvider,
) {
    /**
     * The two leading parameters have defaults (null and false) but paymentMethods does not, so
     * callers who skip the defaults must pass paymentMethods by name.
     */
    @Throws(DataProviderException::class)
    fun copyAutoPayMethod(
        gatewayRefIdToCopy: String? = null,
        cancel: Boolean = false,
        paymentMethods: List<NiscEAcct>,
    ): Int = provider.copyStoredPaymentMethod(
        gatewayRefIdToCopy,
        cancel,
        paymentMethods,
    )
}

/*
 * Returns an account's invoices from the InvoiceRepository, or from the web-service provider when
 * a refresh is forced or the cache yields nothing, writing any fetched invoices back to the
 * repository.
 */
package coop.nisc.android.core.model.retrievalmodel

import android.content.Context

import coop.nisc.android.core.database.repository.InvoiceRepository
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice
import coop.nisc.android.core.server.provider.WebServiceInvoiceProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilNetwork

import javax.inject.Inject

class InvoiceRetrievalModel @Inject constructor(private val context: Context,
                                                private val invoiceRepository: InvoiceRepository,
                                                private val webServiceInvoiceProvider: WebServiceInvoiceProvider) {

    @Throws(DataProviderException::class)
    fun getInvoices(forceRefresh: Boolean, accountId: String) : List<Invoice> {
        var invoices = if(forceRefresh) {
            null
        } else {
            invoiceRepository.getInvoice(accountId)
        }

        // An empty cached list counts as a miss, so an account with no invoices triggers a network
        // fetch on every call; with no connection, a NO_CONNECTION DataProviderException is thrown
        // instead.
        if(invoices.isNullOrEmpty()) {
            if(!UtilNetwork.networkConnectionAvailable(context)) {
                throw DataProviderException("Unable to retrieve invoices. You currently don't have an active internet connection.", ResultCode.NO_CONNECTION)
            }
            invoices = webServiceInvoiceProvider.getInvoicesByAccountId(accountId)
            invoiceRepository.remove(invoices)
            invoiceRepository.add(invoices)
        }

        // The elvis operator guarantees callers a non-null list even if invoices is still null at
        // this point.
        return invoices ?: emptyList()
    }

}

/*
 * Stores and reads Invoice rows through the invoice DAO, making one DAO call per item. Each method
 * fetches the database from the provider when it runs. Null arguments make add, remove and update
 * do nothing.
 */
package coop.nisc.android.core.database.repository

import android.os.Bundle
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice
import javax.inject.Inject

@Mockable
class InvoiceRepository @Inject constructor(
    private val databaseProvider: NiscMobileRoomDatabaseProvider
) : AbstractRepository<Invoice>() {
    override fun add(items: Iterable<Invoice>?, extras: Bundle?) {
        items?.let { list ->
            val database = databaseProvider.get()
            val invoiceDAO = database.invoiceDAO()
            // Invoices are inserted one by one in iteration order, with no check for rows that are
            // already stored.
            list.forEach {
                invoiceDAO.insertInvoice(it)
            }
        }
    }

    override fun remove(item: Invoice?) {
        item?.let {
            databaseProvider.get().invoiceDAO().deleteInvoice(item)
        }
    }

    override fun update(item: Invoice?) {
        item?.let {
            databaseProvider.get().invoiceDAO().updateInvoice(item)
        }
    }

    override fun clear() {
        databaseProvider.get().invoiceDAO().clear()
    }

    /**
     * Returns every stored invoice for the given MRA account ID as a list, not a single invoice.
     */
    fun getInvoice(mraAccountID: String): List<Invoice> =
        databaseProvider.get()
            .invoiceDAO()
            .getInvoicesForMRAAccountNumber(mraAccountID)
}

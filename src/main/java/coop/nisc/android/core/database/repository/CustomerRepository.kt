/*
 * Saves customers and their related data, and rebuilds it on read. add splits each customer into
 * its own row plus account links, invoices, an address and a system id, all keyed by the customer
 * id. getCustomers reverses this: it loads every customer and attaches the related data again.
 * Invoices are handled through the injected InvoiceRepository, not a DAO.
 */
package coop.nisc.android.core.database.repository

import android.os.Bundle

import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.pojo.account.SystemId
import coop.nisc.android.core.pojo.location.Address
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice
import coop.nisc.android.core.pojo.miscellaneousreceivable.MiscellaneousReceivableAccount

import javax.inject.Inject

@Mockable
class CustomerRepository @Inject constructor(
    private val databaseProvider: NiscMobileRoomDatabaseProvider,
    private val invoiceRepository: InvoiceRepository
) : AbstractRepository<Customer>() {

    /**
     * The address and systemId of each Customer passed in are modified, because their customerId
     * is set before they are inserted. Invoices are added one at a time through invoiceRepository.
     * A customer with two account ids produces two MiscellaneousReceivableAccount rows.
     */
    override fun add(items: Iterable<Customer>?, extras: Bundle?) {
        items?.let {
            val db = databaseProvider.get()
            for (customer in it) {
                val customerNumber = customer.id
                db.customerDAO().insertCustomer(customer)

                //populate aux data
                for (accountId in customer.accountIds) {
                    db.miscellaneousReceivableAccountDAO().insertMiscellaneousReceivableAccount(MiscellaneousReceivableAccount(accountId, customerNumber))
                }
                for (invoice in customer.invoices) {
                    invoiceRepository.add(invoice)
                }
                customer.address.customerId = customerNumber
                db.addressDAO().insertAddress(customer.address)
                customer.systemId.customerId = customerNumber
                db.systemIdDAO().insertSystemId(customer.systemId)
            }
        }
    }

    /**
     * Only the customer row is deleted here. Its address, system id, account links and invoices
     * stay in place until clear runs.
     */
    override fun remove(item: Customer?) {
        item?.let { databaseProvider.get().customerDAO().deleteCustomer(it) }
    }

    /**
     * Clears every table that add writes to, including the invoices through invoiceRepository.
     */
    override fun clear() {
        databaseProvider.get().let { db ->
            db.customerDAO().clear()
            db.addressDAO().clear()
            db.systemIdDAO().clear()
            db.miscellaneousReceivableAccountDAO().clear()
            invoiceRepository.clear()
        }
    }

    /**
     * accountIds is rebuilt from the stored account-link rows, so a round trip keeps the ids that
     * add stored. Invoices are gathered for each account and merged into one list. When there are
     * no links, both lists are empty.
     */
    fun getCustomers(): MutableList<Customer> {
        val db = databaseProvider.get()
        val customers = db.customerDAO().getAllCustomers()
        for (customer in customers) {
            //set aux data
            val customerNumber = customer.id
            // A missing address or system id becomes a fresh default object, so these fields are
            // never null after loading.
            customer.address = db.addressDAO().getAddressForCustomerNumber(customerNumber) ?: Address()
            customer.systemId = db.systemIdDAO().getSystemIdsForCustomerNumber(customerNumber) ?: SystemId()
            val miscReceivableAccounts = db.miscellaneousReceivableAccountDAO().getMiscellaneousReceivableAccountsForCustomerNumber(customerNumber)

            val total = mutableListOf<Invoice>()
            val accountIds = mutableListOf<String>()
            if (miscReceivableAccounts != null) {
                for (mr in miscReceivableAccounts) {
                    val list = invoiceRepository.getInvoice(mr.absAccountId)
                    total.addAll(list ?: mutableListOf())
                    accountIds.add(mr.absAccountId)
                }
            }
            customer.invoices = total
            customer.accountIds = accountIds
        }
        return customers
    }
}

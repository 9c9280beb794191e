/*
 * Persists PaymentExtension rows together with their installment rows, which sit in a second table
 * and point back to the parent through paymentExtensionId. add inserts each parent first and
 * stamps its generated ID onto the installments. remove and update handle installments before the
 * parent, and clear empties both tables. getAllPaymentExtensions reattaches installments to each
 * loaded parent by its id.
 */
package coop.nisc.android.core.database.repository

import android.os.Bundle
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.pojo.payment.PaymentExtension
import javax.inject.Inject

@Mockable
class PaymentExtensionRepository @Inject constructor(
    private val databaseProvider: NiscMobileRoomDatabaseProvider
) : AbstractRepository<PaymentExtension>() {
    override fun add(items: Iterable<PaymentExtension>?, extras: Bundle?) {
        items?.let { list ->
            val database = databaseProvider.get()
            val paymentExtensionDAO = database.paymentExtensionDAO()
            val paymentExtensionInstallmentDAO = database.paymentExtensionInstallmentDAO()
            list.forEach { paymentExtension ->
                val paymentExtensionId =
                    paymentExtensionDAO.insertPaymentExtension(paymentExtension)
                // The row ID from the parent insert is copied into every installment before they
                // are saved, which is why the parent goes in first. An extension with no
                // installments still passes an empty list to the batch insert.
                paymentExtension.installments.forEach { installment ->
                    installment.paymentExtensionId = paymentExtensionId
                }
                paymentExtensionInstallmentDAO
                    .insertPaymentExtensionInstallments(paymentExtension.installments)
            }
        }
    }

    override fun remove(item: PaymentExtension?) {
        item?.let {
            val database = databaseProvider.get()
            val paymentExtensionDAO = database.paymentExtensionDAO()
            val paymentExtensionInstallmentDAO = database.paymentExtensionInstallmentDAO()
            // Installments are deleted one by one before the parent row, and only those attached
            // to this object are deleted.
            it.installments.forEach { installment ->
                paymentExtensionInstallmentDAO.deletePaymentExtensionInstallment(installment)
            }
            paymentExtensionDAO.deletePaymentExtension(item)
        }
    }

    override fun update(item: PaymentExtension?) {
        item?.let {
            val database = databaseProvider.get()
            val paymentExtensionDAO = database.paymentExtensionDAO()
            val paymentExtensionInstallmentDAO = database.paymentExtensionInstallmentDAO()
            it.installments.forEach { installment ->
                paymentExtensionInstallmentDAO.updatePaymentExtensionInstallment(installment)
            }
            paymentExtensionDAO.updatePaymentExtension(item)
        }
    }

    override fun clear() {
        val database = databaseProvider.get()
        // Installment rows are cleared before extension rows, the same child-before-parent order
        // that remove uses.
        database.paymentExtensionInstallmentDAO().clear()
        database.paymentExtensionDAO().clear()
    }

    fun getAllPaymentExtensions(): List<PaymentExtension> {
        val database = databaseProvider.get()
        val paymentExtensionDAO = database.paymentExtensionDAO()
        val result = paymentExtensionDAO.getAllPaymentExtension()
        val installmentDAO = database.paymentExtensionInstallmentDAO()
        // Each loaded extension gets its installments from a separate query on its id, and a null
        // result becomes an empty mutable list. The extensions are changed in place, and the DAO's
        // list is returned.
        result.forEach { paymentExtension ->
            paymentExtension.installments =
                installmentDAO.getPaymentExtensionInstallmentForPaymentExtension(
                    paymentExtension.id
                ) ?: mutableListOf()
        }
        return result
    }
}

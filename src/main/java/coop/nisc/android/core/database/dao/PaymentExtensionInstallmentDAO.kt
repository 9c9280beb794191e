/*
 * Room data access for PaymentExtensionInstallment rows, which refer to their extension through
 * paymentExtensionId. Rows are inserted, updated and deleted by entity, read all together or per
 * extension, and wiped with clear.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.payment.PaymentExtensionInstallment

@Dao
interface PaymentExtensionInstallmentDAO {
    @Insert
    fun insertPaymentExtensionInstallment(paymentExtensionInstallment: PaymentExtensionInstallment): Long

    @Insert
    fun insertPaymentExtensionInstallments(paymentExtensionInstallments: List<PaymentExtensionInstallment>)

    @Update
    fun updatePaymentExtensionInstallment(paymentExtensionInstallment: PaymentExtensionInstallment)

    @Delete
    fun deletePaymentExtensionInstallment(paymentExtensionInstallment: PaymentExtensionInstallment)

    @Query("SELECT * FROM PaymentExtensionInstallment")
    fun getAllPaymentExtensionInstallment(): List<PaymentExtensionInstallment>

    /**
     * Returns every installment whose paymentExtensionId equals the argument, as a mutable list
     * the caller may reorder or trim; an unknown id gives an empty list.
     */
    @Query("SELECT * FROM PaymentExtensionInstallment where paymentExtensionId = :paymentExtensionId")
    fun getPaymentExtensionInstallmentForPaymentExtension(paymentExtensionId: Long): MutableList<PaymentExtensionInstallment>

    /**
     * Empties the installment table only; PaymentExtension rows are removed separately through
     * PaymentExtensionDAO.clear.
     */
    @Query("DELETE FROM PaymentExtensionInstallment")
    fun clear()
}

/*
 * Room storage of payment transactions, kept as TransactionInfo rows in the transaction_info table
 * and Payment item rows. insertTransactionsWithPayments splits each TransactionWithPayments into
 * its info and its payments and writes them with the two bulk inserts. Reads go the other way,
 * returning TransactionWithPayments objects for a list of tran_id values.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import coop.nisc.android.core.pojo.payment.Payment
import coop.nisc.android.core.pojo.payment.TransactionInfo
import coop.nisc.android.core.pojo.payment.TransactionWithPayments

@Dao
interface PaymentDAO {
    @Insert
    fun insertPayments(payments: List<Payment>)

    @Insert
    fun insertTransactionInfos(transactionInfos: List<TransactionInfo>)

    // Stores the transaction infos first, then all of their payment items
    fun insertTransactionsWithPayments(transactionsWithPayments: List<TransactionWithPayments>) {
        // Takes exactly one TransactionInfo from each element, so the info list has the same
        // length and order as the input.
        insertTransactionInfos(transactionsWithPayments.map { it.transactionInfo })
        // flatMap merges every element's payment items into one list: two transactions with 3 and
        // 1 payments give one insert of 4 rows.
        insertPayments(transactionsWithPayments.flatMap { it.paymentItems })
    }


    @Transaction
    @Query("SELECT * FROM transaction_info WHERE tran_id IN (:tranIDs)")
    suspend fun getTransactionsWithPayments(tranIDs: List<Long>): List<TransactionWithPayments>

    /**
     * Deletes rows from transaction_info only; the statement does not name the Payment table.
     */
    @Query("DELETE FROM transaction_info")
    fun clear()
}

/*
 * Room result type that pairs one TransactionInfo row with all Payment rows whose transaction id
 * column matches its tran_id.
 */
package coop.nisc.android.core.pojo.payment

import androidx.room.Embedded
import androidx.room.Relation

data class TransactionWithPayments(

    @Embedded
    val transactionInfo: TransactionInfo,

    @Relation(parentColumn = TransactionInfo.COLUMN_NAME_TRAN_ID, entityColumn = Payment.COLUMN_NAME_TRAN_ID)
    val paymentItems: List<Payment>
)

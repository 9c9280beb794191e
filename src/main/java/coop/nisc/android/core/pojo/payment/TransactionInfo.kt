/*
 * Room entity for a completed transaction, holding the processor and auth codes, the total,
 * convenience and reconnect fees as BigDecimal, and the transaction date as a Long. Its primary
 * key is tranID, which the caller supplies.
 */
package coop.nisc.android.core.pojo.payment

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

/**
 * tranID is a primary key without autoGenerate, so inserting a row whose id already exists causes
 * a conflict.
 */
@Entity(tableName = TransactionInfo.TABLE_NAME)
data class TransactionInfo(

    @PrimaryKey
    @ColumnInfo(name = COLUMN_NAME_TRAN_ID)
    val tranID: Long,

    @ColumnInfo(name = COLUMN_NAME_PROCESSOR_ID)
    val processorID: String,

    @ColumnInfo(name = COLUMN_NAME_AUTH_CODE)
    val authCode: String,

    @ColumnInfo(name = COLUMN_NAME_TOTAL_PAYMENT_AMT)
    val totalPaymentAmt: BigDecimal,

    @ColumnInfo(name = COLUMN_NAME_TRAN_DATE)
    val tranDate: Long,

    @ColumnInfo(name = COLUMN_NAME_CONVENIENCE_FEE)
    val convenienceFee: BigDecimal,

    @ColumnInfo(name = COLUMN_NAME_RECONNECT_FEE)
    val reconnectFee: BigDecimal,
) {
    /**
     * TransactionWithPayments joins on COLUMN_NAME_TRAN_ID, so changing that value also changes
     * how Payment rows are matched.
     */
    companion object {
        const val TABLE_NAME = "transaction_info"
        const val COLUMN_NAME_TRAN_ID = "tran_id"
        const val COLUMN_NAME_PROCESSOR_ID = "processor_id"
        const val COLUMN_NAME_AUTH_CODE = "auth_code"
        const val COLUMN_NAME_TOTAL_PAYMENT_AMT = "total_payment_amt"
        const val COLUMN_NAME_TRAN_DATE = "tran_date"
        const val COLUMN_NAME_CONVENIENCE_FEE = "convenience_fee"
        const val COLUMN_NAME_RECONNECT_FEE = "reconnect_fee"
    }
}

/*
 * Room entity for one scheduled payment row, holding the total and convenience fee as BigDecimal,
 * a ScheduledDate, the setup date as a Long, whether it is a card payment, and a masked number.
 */
package coop.nisc.android.core.pojo.payment

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

/**
 * Leaving id at its default of 0 lets Room assign the next key on insert, because autoGenerate
 * treats 0 as not set.
 */
@Entity(tableName = ScheduledPaymentEntity.TABLE_NAME)
data class ScheduledPaymentEntity(

    @ColumnInfo(name = COLUMN_NAME_TOTAL_PAYMENT_AMT)
    val totalPaymentAmount: BigDecimal,

    @ColumnInfo(name = COLUMN_NAME_SCHEDULED_DATE)
    val scheduledDate: ScheduledDate,

    @ColumnInfo(name = COLUMN_NAME_PAYMENT_SETUP_DATE)
    val paymentSetupDate: Long,

    @ColumnInfo(name = COLUMN_NAME_CONVENIENCE_FEE)
    val convenienceFee: BigDecimal,

    @ColumnInfo(name = COLUMN_NAME_IS_CARD_PAYMENT)
    val isCardPayment: Boolean,

    @ColumnInfo(name = COLUMN_NAME_MASKED_NUMBER)
    val maskedNumber: String,

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = COLUMN_NAME_ID)
    val id: Long = 0,
) {
    companion object {
        const val TABLE_NAME = "scheduled_payment"
        const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_TOTAL_PAYMENT_AMT = "total_payment_amt"
        const val COLUMN_NAME_SCHEDULED_DATE = "scheduled_date"
        const val COLUMN_NAME_PAYMENT_SETUP_DATE = "payment_setup_date"
        const val COLUMN_NAME_CONVENIENCE_FEE = "convenience_fee"
        const val COLUMN_NAME_IS_CARD_PAYMENT = "is_card_payment"
        const val COLUMN_NAME_MASKED_NUMBER = "masked_number"
    }
}

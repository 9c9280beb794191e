/*
 * Room result type that loads one scheduled payment row and every ScheduledPaymentDetailEntity
 * whose payment id column equals that row's _id column.
 */
package coop.nisc.android.core.pojo.payment

import androidx.room.Embedded
import androidx.room.Relation
import coop.nisc.android.core.pojo.payment.ScheduledPaymentDetailEntity.Companion.COLUMN_NAME_PAYMENT_ID
import coop.nisc.android.core.pojo.payment.ScheduledPaymentEntity.Companion.COLUMN_NAME_ID

data class ScheduledPaymentWithDetails(

    @Embedded
    val scheduledPayment: ScheduledPaymentEntity,

    @Relation(parentColumn = COLUMN_NAME_ID, entityColumn = COLUMN_NAME_PAYMENT_ID)
    val paymentItems: List<ScheduledPaymentDetailEntity>
)

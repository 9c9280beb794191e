/*
 * Room data-access interface that stores scheduled payments together with their detail rows and
 * reads them back as joined objects. Writing goes parent first: the parent's generated row id is
 * copied onto every detail before the details are inserted, and the list variant repeats that per
 * payment inside one transaction.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import coop.nisc.android.core.pojo.payment.ScheduledPaymentDetailEntity
import coop.nisc.android.core.pojo.payment.ScheduledPaymentEntity
import coop.nisc.android.core.pojo.payment.ScheduledPaymentWithDetails

@Dao
interface ScheduledPaymentDAO {

    @Transaction
    @Query("SELECT * FROM scheduledPayment WHERE id IN (:ids)")
    suspend fun getScheduledPaymentsWithDetails(ids: List<Long>): List<ScheduledPaymentWithDetails>

    @Insert
    suspend fun insertScheduledPayment(scheduledPaymentWithDetails: ScheduledPaymentEntity): Long

    @Insert
    suspend fun insertPaymentDetails(payments: List<ScheduledPaymentDetailEntity>)

    @Query("DELETE FROM scheduledPayment")
    fun clear()

    @Transaction
    suspend fun insertScheduledPaymentWithDetails(scheduledPaymentWithDetails: ScheduledPaymentWithDetails): Long {
        // The parent must be written first because its returned row id becomes the key on every
        // detail; e.g. a parent inserted as id 7 makes each copied item carry paymentId 7.
        val parentId = insertScheduledPayment(scheduledPaymentWithDetails.scheduledPayment)
        val items =
            scheduledPaymentWithDetails.paymentItems.map { it.copy(paymentId = parentId) }
        insertPaymentDetails(items)
        return parentId
    }

    @Transaction
    suspend fun insertScheduledPaymentsWithDetails(scheduledPaymentsWithDetails: List<ScheduledPaymentWithDetails>): List<Long> =
        scheduledPaymentsWithDetails.map { insertScheduledPaymentWithDetails(it) }
}

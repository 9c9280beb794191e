/*
 * Room data access for PaymentExtension rows, with single and bulk insert, update and delete by
 * entity, a full read and a full wipe.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.payment.PaymentExtension

@Dao
interface PaymentExtensionDAO {
    /**
     * Returns the SQLite row id of the new extension; a duplicate primary key throws under Room's
     * default abort strategy.
     */
    @Insert
    fun insertPaymentExtension(paymentExtension: PaymentExtension): Long

    @Insert
    fun insertPaymentExtensions(paymentExtensions: List<PaymentExtension>)

    @Update
    fun updatePaymentExtension(paymentExtension: PaymentExtension)

    @Delete
    fun deletePaymentExtension(paymentExtension: PaymentExtension)

    @Query("SELECT * FROM PaymentExtension")
    fun getAllPaymentExtension(): List<PaymentExtension>

    /**
     * Removes every payment extension; installments live in their own table and are cleared there.
     */
    @Query("DELETE FROM PaymentExtension")
    fun clear()
}

/*
 * Room data access for the Customer table, with single and bulk insert, update and delete by
 * primary key, a full read and a full wipe.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer

@Dao
interface CustomerDAO {
    @Insert
    fun insertCustomer(customer: Customer): Long

    @Insert
    fun insertCustomers(customers: List<Customer>)

    @Update
    fun updateCustomer(customer: Customer)

    @Delete
    fun deleteCustomer(customer: Customer)

    /**
     * Unfiltered read of all customers, returned as a mutable list so callers can reorder or trim
     * it in memory.
     */
    @Query("SELECT * FROM Customer")
    fun getAllCustomers(): MutableList<Customer>

    @Query("DELETE FROM Customer")
    fun clear()
}

/*
 * Synchronous Room data-access interface for the systemId table: clear, list all, look up by
 * customer number, and insert, delete or update. Inserts replace rows on key conflict, and the
 * lookup returns a single SystemId, which is the first row read when several share the customer
 * number.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.account.SystemId

@Dao
interface SystemIdDAO {

    @Query("DELETE FROM systemId")
    fun clear()

    @Query("SELECT * FROM systemId")
    fun getAllSystemIds(): List<SystemId>

    @Query("SELECT * FROM systemId where customerNumber = :customerNumber")
    fun getSystemIdsForCustomerNumber(customerNumber: String): SystemId

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSystemId(systemId: SystemId): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSystemIds(systemIds: List<SystemId>)

    @Delete
    fun deleteSystemId(systemId: SystemId)

    @Update
    fun updateSystemId(systemId: SystemId)
}

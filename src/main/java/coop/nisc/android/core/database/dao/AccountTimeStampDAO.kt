/*
 * Room data access for the AccountTimeStamp table, covering insert, update and delete of one
 * entity, a read of the table and a wipe of all its rows.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.account.AccountTimeStamp

@Dao
interface AccountTimeStampDAO {
    @Insert
    fun insertAccountTimeStamp(accountTimeStamp: AccountTimeStamp)

    @Update
    fun updateAccountTimeStamp(accountTimeStamp: AccountTimeStamp)

    @Delete
    fun deleteAccountTimeStamp(accountTimeStamp: AccountTimeStamp)

    /**
     * The select has no filter, so if several rows exist Room maps only the first row of the
     * cursor into the single returned entity.
     */
    @Query("SELECT * FROM AccountTimeStamp")
    fun getAccountTimeStamp(): AccountTimeStamp

    @Query("DELETE FROM AccountTimeStamp")
    fun clear()
}

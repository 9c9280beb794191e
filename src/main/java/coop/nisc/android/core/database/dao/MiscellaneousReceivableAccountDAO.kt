/*
 * Room data access for MiscellaneousReceivableAccount rows, with single and bulk insert, update
 * and delete by entity, a full read, a lookup by customer number and a full wipe.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.miscellaneousreceivable.MiscellaneousReceivableAccount

@Dao
interface MiscellaneousReceivableAccountDAO {
    /**
     * Returns the new SQLite row id; under Room's default abort strategy a duplicate primary key
     * throws instead of overwriting.
     */
    @Insert
    fun insertMiscellaneousReceivableAccount(miscellaneousReceivableAccount: MiscellaneousReceivableAccount): Long

    @Insert
    fun insertMiscellaneousReceivableAccounts(miscellaneousReceivableAccounts: List<MiscellaneousReceivableAccount>)

    @Update
    fun updateMiscellaneousReceivableAccount(miscellaneousReceivableAccount: MiscellaneousReceivableAccount)

    @Delete
    fun deleteMiscellaneousReceivableAccount(miscellaneousReceivableAccount: MiscellaneousReceivableAccount)

    @Query("SELECT * FROM MiscellaneousReceivableAccount")
    fun getAllMiscellaneousReceivableAccounts(): List<MiscellaneousReceivableAccount>

    /**
     * A customer number can map to several accounts, so the lookup returns all of them as a list,
     * or an empty list when none match.
     */
    @Query("SELECT * FROM MiscellaneousReceivableAccount where customerNumber = :customerNumber")
    fun getMiscellaneousReceivableAccountsForCustomerNumber(customerNumber: String): List<MiscellaneousReceivableAccount>

    /**
     * Empties the whole table; other tables are not affected by this statement.
     */
    @Query("DELETE FROM MiscellaneousReceivableAccount")
    fun clear()
}

/*
 * Room data access for PrepaidHistory rows, with single and bulk insert, update and delete by
 * entity, a full read, a lookup by account and provider, and a full wipe.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.prepaid.PrepaidHistory

@Dao
interface PrepaidHistoryDAO {
    @Insert
    fun insertPrepaidHistory(prepaidHistory: PrepaidHistory): Long

    /**
     * List overload of insertPrepaidHistory; Kotlin picks it by argument type, and it returns no
     * row ids.
     */
    @Insert
    fun insertPrepaidHistory(prepaidHistorys: List<PrepaidHistory>)

    @Update
    fun updatePrepaidHistory(prepaidHistory: PrepaidHistory)

    @Delete
    fun deletePrepaidHistory(prepaidHistory: PrepaidHistory)

    @Query("SELECT * FROM PrepaidHistory")
    fun getAllPrepaidHistory(): List<PrepaidHistory>

    /**
     * Both accountId and provider must match exactly; null is returned when no row matches.
     */
    @Query("SELECT * FROM PrepaidHistory WHERE accountId = :accountId AND provider = :provider")
    fun getPrepaidHistoryByAccountAndProvider(accountId: String, provider: String): PrepaidHistory?

    @Query("DELETE FROM PrepaidHistory")
    fun clear()
}

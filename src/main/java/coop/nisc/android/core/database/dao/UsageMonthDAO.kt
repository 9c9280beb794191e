/*
 * Synchronous Room data-access interface for usageMonth rows, each tied to a home screen usage
 * record through homeScreenUsageId. Both insert overloads replace a row on key conflict, and the
 * list overload writes all of the months in one call.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.usage.UsageMonth

@Dao
interface UsageMonthDAO {

    /**
     * Returns every stored month for every home screen usage, unordered and unlimited, unlike the
     * per-usage query below.
     */
    @Query("SELECT * FROM usageMonth")
    fun getAllUsageMonths(): List<UsageMonth>

    // Most recent twelve months for the given home screen usage
    @Query("SELECT * FROM usageMonth where homeScreenUsageId = :id ORDER BY `date` DESC LIMIT 12")
    fun getUsageMonthForHomeScreenUsage(id: Long): List<UsageMonth>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUsageMonth(usageMonth: UsageMonth)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUsageMonth(usageMonths: List<UsageMonth>)

    @Delete
    fun deleteUsageMonth(usageMonth: UsageMonth)

    @Update
    fun updateUsageMonth(usageMonth: UsageMonth)
}

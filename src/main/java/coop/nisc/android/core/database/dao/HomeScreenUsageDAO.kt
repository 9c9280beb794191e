/*
 * Room data access for HomeScreenUsage rows, keyed in lookups by account, service location and
 * industry. Rows are inserted singly or in bulk, updated or deleted by entity, read all at once or
 * one at a time, and wiped with clear.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.usage.HomeScreenUsage

@Dao
interface HomeScreenUsageDAO {
    @Insert
    fun insertHomeScreenUsage(homeScreenUsage: HomeScreenUsage): Long

    /**
     * Overload of the single insert: Kotlin chooses it for a List argument, and it writes every
     * element in one call without returning row ids.
     */
    @Insert
    fun insertHomeScreenUsage(homeScreenUsages: List<HomeScreenUsage>)

    @Update
    fun updateHomeScreenUsage(homeScreenUsage: HomeScreenUsage)

    @Delete
    fun deleteHomeScreenUsage(homeScreenUsage: HomeScreenUsage)

    @Query("SELECT * FROM HomeScreenUsage")
    fun getAllHomeScreenUsage(): List<HomeScreenUsage>

    /**
     * All three columns must equal their arguments; Room binds parameters by name, so the
     * serviceLocation argument fills serviceLocationId even though it is listed before industry.
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM HomeScreenUsage where accountId = :accountId AND industry = :industry AND serviceLocationId = :serviceLocation")
    fun getHomeScreenUsageByAccountServiceIndustry(
        accountId: String,
        serviceLocation: String,
        industry: String,
    ): HomeScreenUsage?

    @Query("DELETE FROM HomeScreenUsage")
    fun clear()
}

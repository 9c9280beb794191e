/*
 * Room data access for PresentmentProfile rows, all suspend functions, with insert, update and
 * delete by entity, a full read, lookups by meter number and by service location, and a full wipe.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.reading.PresentmentProfile

@Dao
interface PresentmentProfileDAO {
    @Insert
    suspend fun insertPresentmentProfile(presentmentProfile: PresentmentProfile)

    @Insert
    suspend fun insertPresentmentProfiles(presentmentProfiles: List<PresentmentProfile>)

    @Update
    suspend fun updatePresentmentProfile(presentmentProfile: PresentmentProfile)

    @Delete
    suspend fun deletePresentmentProfile(presentmentProfile: PresentmentProfile)

    @Query("SELECT * FROM PresentmentProfile")
    suspend fun getAllPresentmentProfiles(): List<PresentmentProfile>

    /**
     * Nullable return gives null when the meter has no profile; if several rows share the meter
     * number, Room returns the first.
     */
    @Query("""SELECT * FROM PresentmentProfile WHERE meterNumber = :meterNumber""")
    suspend fun getPresentmentProfileForMeterNumber(meterNumber: String): PresentmentProfile?

    @Query("SELECT * FROM PresentmentProfile where serviceLocationId = :serviceLocation")
    suspend fun getPresentmentProfilesForServiceLocation(serviceLocation: String): List<PresentmentProfile>

    /**
     * Removes every profile; being suspend, it must be called from a coroutine.
     */
    @Query("DELETE FROM PresentmentProfile")
    suspend fun clear()
}

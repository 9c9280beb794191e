/*
 * Room data access for Meter rows, whose id column holds the meter number. Besides insert, update,
 * delete and wipe, it looks meters up by service location, by number and by external base id, and
 * sets the isTou and isNet flags through direct updates.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.meter.Meter

@Dao
interface MeterDAO {
    @Insert
    suspend fun insertMeter(meter: Meter)

    @Insert
    suspend fun insertMeters(meters: List<Meter>)

    @Update
    suspend fun updateMeter(meter: Meter)

    @Delete
    suspend fun deleteMeter(meter: Meter)

    @Query("SELECT * FROM Meter")
    suspend fun getAllMeters(): List<Meter>

    /**
     * Returns only the id column, the meter numbers, of meters at the location; an empty list when
     * there are none.
     */
    @Query("SELECT id FROM Meter WHERE serviceLocationId = :serviceLocation")
    suspend fun getMeterIdsForServiceLocation(serviceLocation: String): List<String>

    /**
     * LIMIT 1 and the nullable return give null for an unknown meter number instead of failing.
     */
    @Query("""
        SELECT * FROM Meter WHERE id = :meterNumber LIMIT 1
        """)
    suspend fun getMeterForMeterNumber(meterNumber: String): Meter?

    @Query("UPDATE Meter SET isTou = 1 WHERE id = :meterNumber")
    suspend fun markTouMeter(meterNumber: String)

    /**
     * Sets isNet for every listed id in one statement; ids with no row are ignored, and nothing
     * here resets the flag to 0.
     */
    @Query("UPDATE Meter SET isNet = 1 WHERE id IN (:meterNumbers)")
    suspend fun markNetMeters(meterNumbers: List<String>)

    @Query("DELETE FROM Meter")
    suspend fun clear()

    /**
     * LIKE compares ASCII case-insensitively, so an industry of 'electric' matches a stored
     * 'ELECTRIC'; a '%' or '_' in the argument acts as a wildcard.
     */
    @Query("""
        SELECT * FROM Meter WHERE externalBaseId in (:externalBaseIds)
        AND industry LIKE UPPER(:industry)
        """)
    suspend fun getMetersForExternalBaseIdsAndIndustry(externalBaseIds: List<String>, industry: String): List<Meter>

    /**
     * Same base-id filter without the industry test, so meters of every industry are returned.
     */
    @Query("""
        SELECT * FROM Meter WHERE externalBaseId in (:externalBaseIds)"""
    )
    suspend fun getMetersForExternalBaseIds(externalBaseIds: List<String>): List<Meter>
}

/*
 * Room data access for MeterNumberToBaseId mapping rows, with single and bulk insert, update and
 * delete by entity, a full read, a lookup by service location and commodity type, and a full wipe.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.servicelocation.MeterNumberToBaseId

@Dao
interface MeterNumberToBaseIdDAO {
    @Insert
    fun insertMeterBaseId(meterNumberToBaseId: MeterNumberToBaseId)

    @Insert
    fun insertMeterBaseIds(meterNumberToBaseIds: List<MeterNumberToBaseId>)

    /**
     * Room locates the row to change by the entity's primary key.
     */
    @Update
    fun updatemeterBaseId(meterNumberToBaseId: MeterNumberToBaseId)

    @Delete
    fun deleteMeterBaseId(meterNumberToBaseId: MeterNumberToBaseId)

    @Query("SELECT * FROM MeterNumberToBaseId")
    fun getAllMeterBaseIds(): List<MeterNumberToBaseId>

    /**
     * The provider argument is matched against commodityType with LIKE, so the match is
     * case-insensitive for ASCII and honours '%' and '_' wildcards; serviceLocationId must match
     * exactly.
     */
    @Query("SELECT * FROM MeterNumberToBaseId WHERE serviceLocationId = :serviceLocationId AND commodityType LIKE :provider")
    fun getMeterBaseIdsForAccountAndProvider(
        serviceLocationId: String,
        provider: String
    ): List<MeterNumberToBaseId>

    @Query("DELETE FROM MeterNumberToBaseId")
    fun clear()
}

/*
 * Room access to cpe_connected_device_cross_ref, the rows that pair a device MAC with a CPE id.
 */
package coop.nisc.android.core.smarthubwifi.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import coop.nisc.android.core.smarthubwifi.pojo.CpeConnectedDeviceCrossRef

@Dao
interface CpeConnectedDeviceCrossRefDAO {
    @Insert
    fun insertCpeDeviceCrossRef(crossRef: CpeConnectedDeviceCrossRef): Long

    @Delete
    fun deleteCpeDeviceCrossRef(crossRef: CpeConnectedDeviceCrossRef)

    @Transaction
    @Query("DELETE FROM cpe_connected_device_cross_ref")
    fun clear()
}

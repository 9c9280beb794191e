/*
 * Room access to the deviceProfiles table. It offers single and batch insert, update and delete, a
 * full read, a read filtered by subId and a full clear.
 */
package coop.nisc.android.core.smarthubwifi.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import coop.nisc.android.core.smarthubwifi.pojo.DeviceProfile

@Dao
interface DeviceProfileDAO {
    /**
     * Returns -1 and skips the write when a profile with the same primary key is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertDeviceProfile(deviceProfile: DeviceProfile): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertDeviceProfiles(deviceProfiles: List<DeviceProfile>)

    @Delete
    fun deleteDeviceProfile(deviceProfile: DeviceProfile)

    @Delete
    fun deleteDeviceProfiles(deviceProfiles: List<DeviceProfile>)

    @Update
    fun updateDeviceProfile(deviceProfile: DeviceProfile)

    @Update
    fun updateDeviceProfiles(deviceProfiles: List<DeviceProfile>)

    @Transaction
    @Query("SELECT * FROM deviceProfiles")
    fun getAllDeviceProfiles(): List<DeviceProfile>

    /**
     * The subId column is filled by SubscriberRepository.add before insert. The result is an empty
     * list when the subscriber has no profiles.
     */
    @Transaction
    @Query("SELECT * FROM deviceProfiles WHERE subId = :subId")
    fun getDeviceProfileBySubscriber(subId: String): List<DeviceProfile>

    @Transaction
    @Query("DELETE FROM deviceProfiles")
    fun clear()
}

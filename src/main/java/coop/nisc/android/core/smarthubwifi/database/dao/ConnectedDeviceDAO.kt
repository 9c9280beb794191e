/*
 * Room access to the connected_devices table. It provides single and batch insert, update and
 * delete, a suspending call that sets the paused flag by MAC address, a full read and a full
 * clear.
 */
package coop.nisc.android.core.smarthubwifi.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice

@Dao
interface ConnectedDeviceDAO {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertConnectedDevice(connectedDevice: ConnectedDevice): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertConnectedDevices(connectedDevices: List<ConnectedDevice>)

    /**
     * Every column of the row with the device's primary key is written, so the object must carry
     * all current field values, not only the changed ones.
     */
    @Update(entity = ConnectedDevice::class)
    fun updateConnectedDevice(connectedDevice: ConnectedDevice)

    @Update(entity = ConnectedDevice::class)
    fun updateConnectedDevices(connectedDevices: List<ConnectedDevice>)

    @Delete
    fun deleteConnectedDevice(connectedDevice: ConnectedDevice)

    @Delete
    fun deleteConnectedDevices(connectedDevices: List<ConnectedDevice>)

    /**
     * Sets isPaused on each row whose macAddr equals the given string; IN with one bound value
     * acts as equality. No match leaves the table unchanged.
     */
    @Transaction
    @Query("UPDATE connected_devices SET isPaused = :isPaused WHERE macAddr IN (:macAddress)")
    suspend fun pauseConnectedDevice(isPaused: Boolean, macAddress: String)

    @Transaction
    @Query("SELECT * FROM connected_devices")
    fun getAllConnectedDevices(): List<ConnectedDevice>

    @Transaction
    @Query("DELETE FROM connected_devices")
    fun clear()
}

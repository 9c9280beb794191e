/*
 * Room access to the wifi_settings table. Each write name is overloaded to take either one row or
 * a list. Reads cover all rows or one CPE's rows, and deletes cover one CPE or the whole table.
 */
package coop.nisc.android.core.smarthubwifi.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import coop.nisc.android.core.smarthubwifi.pojo.WifiSettingsData

@Dao
interface WifiSettingsDAO {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertWifiSettings(wifiSettingsData: WifiSettingsData): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertWifiSettings(wifiSettingsData: List<WifiSettingsData>)

    @Delete
    fun deleteWifiSettings(wifiSettingsData: WifiSettingsData)

    @Delete
    fun deleteWifiSettings(wifiSettingsData: List<WifiSettingsData>)

    @Update
    fun updateWifiSettings(wifiSettingsData: WifiSettingsData)

    @Update
    fun updateWifiSettings(wifiSettingsData: List<WifiSettingsData>)

    @Transaction
    @Query("SELECT * FROM wifi_settings")
    fun getAllWifiSettings(): List<WifiSettingsData>

    /**
     * IN with a single bound value matches rows whose cpeId equals it. The result is an empty list
     * when none match.
     */
    @Transaction
    @Query("SELECT * FROM wifi_settings WHERE cpeId IN (:cpeId)")
    fun getWifiSettingsByCpe(cpeId: String): List<WifiSettingsData>

    /**
     * Removes the CPE's settings rows for every band at once.
     */
    @Transaction
    @Query("DELETE FROM wifi_settings WHERE cpeId = :cpeId")
    fun deleteWifiSettingsForCpeId(cpeId: String)

    @Transaction
    @Query("DELETE FROM wifi_settings")
    fun clear()
}

/*
 * Room data-access interface for the alerts table. It offers insert, delete and update for one
 * alert or a list, a read of all alerts or only those for a cpeId, and bulk deletes for one cpeId
 * or the whole table.
 */
package coop.nisc.android.core.smarthubwifi.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import coop.nisc.android.core.smarthubwifi.pojo.Alert

@Dao
interface AlertDAO {
    /**
     * The returned value is the new row id. It is -1 when a row with the same primary key already
     * exists, because that insert is skipped and nothing is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAlert(alert: Alert): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAlerts(alerts: List<Alert>)

    @Delete
    fun deleteAlert(alert: Alert)

    @Delete
    fun deleteAlerts(alerts: List<Alert>)

    @Update
    fun updateAlert(alert: Alert)

    @Update
    fun updateAlerts(alerts: List<Alert>)

    @Transaction
    @Query("SELECT * FROM alerts")
    fun getAllAlerts(): List<Alert>

    @Transaction
    @Query("SELECT * FROM alerts WHERE cpeId = :cpeId")
    fun getAlertsByCpe(cpeId: String): List<Alert>

    @Transaction
    @Query("DELETE FROM alerts WHERE cpeId = :cpeId")
    fun deleteAlertsForCpeId(cpeId: String)

    @Transaction
    @Query("DELETE FROM alerts")
    fun clear()
}

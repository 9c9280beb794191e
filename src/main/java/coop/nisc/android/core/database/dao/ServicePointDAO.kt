/*
 * Synchronous Room data-access interface for the servicePoint table, with a full read, a read
 * filtered by numeric accountNumber, clear, insert, delete and update. Inserts use REPLACE, so
 * writing a point whose key already exists overwrites it, and insertServicePoint returns the row
 * id of the written row.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.service.ServicePoint

@Dao
interface ServicePointDAO {

    @Query("DELETE FROM servicePoint")
    fun clear()

    @Query("SELECT * FROM servicePoint")
    fun getAllServicePoints(): List<ServicePoint>

    @Query("SELECT * FROM servicePoint where accountNumber = :accountNumber")
    fun getServicePointsForAccountNumber(accountNumber: Long): List<ServicePoint>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertServicePoint(servicePoint: ServicePoint): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertServicePoints(servicePoints: List<ServicePoint>)

    @Delete
    fun deleteServicePoint(servicePoint: ServicePoint)

    @Update
    fun updateServicePoint(servicePoint: ServicePoint)
}

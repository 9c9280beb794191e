/*
 * Synchronous Room data-access interface for the serviceLocation table: clear all rows, list all,
 * filter by account or meter number, and insert, delete or update single rows. Both inserts use
 * REPLACE, so a row whose key already exists overwrites the stored one instead of failing.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation

@Dao
interface ServiceLocationDAO {

    @Query("DELETE FROM serviceLocation")
    fun clear()

    @Query("SELECT * FROM serviceLocation")
    fun getAllServiceLocations(): List<ServiceLocation>

    @Query("SELECT * FROM serviceLocation WHERE accountNumber = :accountNumber")
    fun getServiceLocationsForAccount(accountNumber: String): List<ServiceLocation>

    /**
     * The return type is a single non-null location, so each meter number is expected to match one
     * row; with several matches Room returns the first row read.
     */
    @Query("SELECT * FROM serviceLocation WHERE meterNumber = :meterNumber")
    fun getServiceLocationForMeter(meterNumber: String): ServiceLocation

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertServiceLocation(serviceLocation: ServiceLocation): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertServiceLocations(serviceLocations: List<ServiceLocation>)

    @Delete
    fun deleteServiceLocation(serviceLocation: ServiceLocation)

    @Update
    fun updateServiceLocation(serviceLocation: ServiceLocation)
}

/*
 * Room access to the bedtime_pc_list_items table. It provides insert, delete and update for one
 * item or a list, a full read, a lookup by macAddr and a full clear.
 */
package coop.nisc.android.core.smarthubwifi.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import coop.nisc.android.core.smarthubwifi.pojo.BedtimePCListItem

@Dao
interface BedtimePcDAO {
    /**
     * IGNORE leaves any existing row with the same primary key untouched, and the returned row id
     * is -1 in that case.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertBedtimePc(bedtimePc: BedtimePCListItem): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertBedtimePcs(bedtimePcs: List<BedtimePCListItem>)

    @Delete
    fun deleteBedtimePcs(bedtimePcs: List<BedtimePCListItem>)

    @Delete
    fun deleteBedtimePc(bedtimePc: BedtimePCListItem)

    /**
     * The stored row is matched by primary key and every column is overwritten. An item with no
     * stored row changes nothing and raises no error.
     */
    @Update
    fun updateBedtimePc(bedtimePc: BedtimePCListItem)

    @Update
    fun updateBedtimePcs(bedtimePcs: List<BedtimePCListItem>)

    @Transaction
    @Query("SELECT * FROM bedtime_pc_list_items")
    fun getAllBedtimePCs(): List<BedtimePCListItem>

    /**
     * Null when no row has the MAC address.
     */
    @Transaction
    @Query("SELECT * FROM bedtime_pc_list_items WHERE macAddr = :macAddress")
    fun getBedtimePcByMacAddress(macAddress: String): BedtimePCListItem?

    @Transaction
    @Query("DELETE FROM bedtime_pc_list_items")
    fun clear()
}

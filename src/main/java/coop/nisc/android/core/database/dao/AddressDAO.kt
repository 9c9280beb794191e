/*
 * Room data access for stored Address rows, with single and bulk inserts, update and delete by
 * entity, a full read, a lookup by customer number and a full wipe.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.location.Address

@Dao
interface AddressDAO {
    /**
     * Returns the SQLite row id of the new row; under Room's default abort strategy a duplicate
     * primary key throws instead of replacing.
     */
    @Insert
    fun insertAddress(address: Address): Long

    @Insert
    fun insertAddresses(addresses: List<Address>)

    @Update
    fun updateAddress(address: Address)

    @Delete
    fun deleteAddress(address: Address)

    @Query("SELECT * FROM Address")
    fun getAllAddresss(): List<Address>

    /**
     * Exact match on customerNumber; when several addresses share the number, only the first row
     * read is returned.
     */
    @Query("SELECT * FROM Address where customerNumber = :customerNumber")
    fun getAddressForCustomerNumber(customerNumber: String): Address

    @Query("DELETE FROM Address")
    fun clear()
}

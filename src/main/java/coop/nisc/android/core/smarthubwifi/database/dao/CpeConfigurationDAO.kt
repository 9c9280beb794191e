/*
 * Room access to the configurations table, whose id column holds the CPE id. It offers single and
 * batch writes, a full read, a lookup by CPE id, and bulk deletes by id or of every row.
 */
package coop.nisc.android.core.smarthubwifi.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration

@Dao
interface CpeConfigurationDAO {
    /**
     * Returns -1 and keeps the old row when the key already exists. This is why
     * CpeConfigurationRepository.add deletes a CPE's rows before inserting.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertCpeConfiguration(cpeConfiguration: CpeConfiguration): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertCpeConfigurations(cpeConfigurations: List<CpeConfiguration>)

    @Delete
    fun deleteCpeConfiguration(cpeConfiguration: CpeConfiguration)

    @Delete
    fun deleteCpeConfigurations(cpeConfigurations: List<CpeConfiguration>)

    @Update
    fun updateCpeConfiguration(cpeConfiguration: CpeConfiguration)

    @Update
    fun updateCpeConfigurations(cpeConfigurations: List<CpeConfiguration>)

    @Transaction
    @Query("SELECT * FROM configurations")
    fun getAllCpeConfigurations(): List<CpeConfiguration>

    /**
     * Null when no configuration row has that id.
     */
    @Transaction
    @Query("SELECT * FROM configurations WHERE id = :cpeId")
    fun getCpeConfigurationByCpe(cpeId: String): CpeConfiguration?

    @Transaction
    @Query("DELETE FROM configurations WHERE id = :cpeId")
    fun deleteCpeConfigForCpeId(cpeId: String?)

    /**
     * Removes every configuration row but no child rows in other tables.
     */
    @Transaction
    @Query("DELETE FROM configurations")
    fun clear()
}

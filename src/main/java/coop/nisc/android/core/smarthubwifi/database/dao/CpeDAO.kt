/*
 * Room access to the cpes table. It provides single and batch insert, update and delete, reads by
 * subscriber, a read of one CPE with its connected devices through a relation, a pick of one CPE
 * id and a full clear.
 */
package coop.nisc.android.core.smarthubwifi.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import coop.nisc.android.core.smarthubwifi.pojo.Cpe
import coop.nisc.android.core.smarthubwifi.pojo.CpeWithConnectedDevices

@Dao
interface CpeDAO {
    /**
     * Returns -1 and keeps the existing row when the primary key is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertCpe(cpe: Cpe): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertCpes(cpes: List<Cpe>)

    @Update
    fun updateCpe(cpe: Cpe)

    @Delete
    fun deleteCpe(cpe: Cpe)

    @Update
    fun updateCpes(cpes: List<Cpe>)

    @Delete
    fun deleteCpes(cpes: List<Cpe>)

    @Transaction
    @Query("SELECT * FROM cpes")
    fun getAllCpes(): List<Cpe>

    /**
     * Returns every CPE stamped with this subId by SubscriberRepository.add; the list is empty
     * when there are none.
     */
    @Transaction
    @Query("SELECT * FROM cpes WHERE subId = :subId")
    fun getCpeBySubscriber(subId: String): List<Cpe>

    @Transaction
    @Query("SELECT * FROM cpes WHERE id = :cpeId")
    fun getCpeWithConnectedDevices(cpeId: String): CpeWithConnectedDevices

    /**
     * Picks one CPE id, with rows sorted by isNodeOnlyDevice ascending so false sorts before true;
     * null when no CPE is stored.
     */
    @Transaction
    @Query("SELECT id FROM cpes ORDER BY isNodeOnlyDevice LIMIT 1")
    fun getFirstCpeId(): String?

    @Transaction
    @Query("DELETE FROM cpes")
    fun clear()
}

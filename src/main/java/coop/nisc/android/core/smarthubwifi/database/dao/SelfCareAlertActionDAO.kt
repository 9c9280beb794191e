/*
 * Room access to the self_care_actions table. It offers single and batch insert, update and
 * delete, a full read, a lookup of the one action tied to an alert id and a full clear.
 */
package coop.nisc.android.core.smarthubwifi.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import coop.nisc.android.core.smarthubwifi.pojo.SelfCareAlertAction

@Dao
interface SelfCareAlertActionDAO {
    /**
     * Returns -1 and keeps the existing row when the key is already present.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertSelfCareAlertAction(selfCareAlertAction: SelfCareAlertAction): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertSelfCareAlertActions(selfCareAlertActions: List<SelfCareAlertAction>)

    @Delete
    fun deleteSelfCareAlertAction(selfCareAlertAction: SelfCareAlertAction)

    @Delete
    fun deleteSelfCareAlertActions(selfCareAlertActions: List<SelfCareAlertAction>)

    /**
     * Matches the row by primary key, so an action that was never inserted is not stored by this
     * call.
     */
    @Update
    fun updateSelfCareAlertAction(selfCareAlertAction: SelfCareAlertAction)

    @Update
    fun updateSelfCareAlertActions(selfCareAlertActions: List<SelfCareAlertAction>)

    @Transaction
    @Query("SELECT * FROM self_care_actions")
    fun getAllSelfCareAlertActions(): List<SelfCareAlertAction>

    /**
     * Null when the alert has no action row.
     */
    @Transaction
    @Query("SELECT * FROM self_care_actions WHERE alertId = :alertId")
    fun getSelfCareAlertActionByAlert(alertId: String): SelfCareAlertAction?

    @Transaction
    @Query("DELETE FROM self_care_actions")
    fun clear()
}

/*
 * Room data access for PrepaidHistoryDetail rows, which point to their PrepaidHistory through
 * prepaidHistoryId. Insert, update and delete are overloaded for one entity or a list, and reads
 * return all details or those of one history.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.prepaid.PrepaidHistoryDetail

@Dao
interface PrepaidHistoryDetailDAO {
    @Insert
    fun insertPrepaidHistoryDetail(prepaidHistoryDetails: List<PrepaidHistoryDetail>)

    @Insert
    fun insertPrepaidHistoryDetail(prepaidHistoryDetail: PrepaidHistoryDetail)

    /**
     * Updates each listed detail by its primary key in one call; entries with no matching row
     * change nothing.
     */
    @Update
    fun updatePrepaidHistoryDetail(prepaidHistoryDetails: List<PrepaidHistoryDetail>)

    @Update
    fun updatePrepaidHistoryDetail(prepaidHistoryDetail: PrepaidHistoryDetail)

    /**
     * Deletes each listed detail by primary key; the single-entity overload follows.
     */
    @Delete
    fun deletePrepaidHistoryDetail(prepaidHistoryDetails: List<PrepaidHistoryDetail>)

    @Delete
    fun deletePrepaidHistoryDetail(prepaidHistoryDetail: PrepaidHistoryDetail)

    @Query("SELECT * FROM PrepaidHistoryDetail")
    fun getAllPrepaidHistoryDetails(): List<PrepaidHistoryDetail>

    /**
     * Returns the details of one history, matched by prepaidHistoryId, or an empty list when it
     * has none.
     */
    @Query("SELECT * FROM PrepaidHistoryDetail WHERE prepaidHistoryId = :id")
    fun getPrepaidHistoryDetailForPrepaidHistory(id: Long): List<PrepaidHistoryDetail>
}

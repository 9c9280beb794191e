/*
 * Room data access for MemberInformation, with insert of one or many rows, a full read and a full
 * wipe.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import coop.nisc.android.core.pojo.userprofile.MemberInformation

@Dao
interface MemberInformationDAO {
    @Insert
    fun insertMemberInformation(memberInformation: MemberInformation): Long

    /**
     * Returns one SQLite row id for each inserted element, in the order of the input list.
     */
    @Insert
    fun insertMemberInformation(memberInformation: List<MemberInformation>): List<Long>

    @Query("SELECT * FROM MemberInformation")
    fun getAllMemberInformation(): List<MemberInformation>

    @Query("DELETE FROM MemberInformation")
    fun clear()
}

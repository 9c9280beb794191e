/*
 * Room data access for NiscNotification rows, which carry isRead and isExpired flags and a
 * timeStamp. Besides insert, update and delete, it flips the read flag on one row or on all rows
 * through direct updates. Unread queries count only rows with both flags stored as 0, so expired
 * notifications never count as unread. The latest timeStamp lets a caller find the newest stored
 * notification.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.notification.NiscNotification

@Dao
interface NiscNotificationDAO {
    @Insert
    fun insertNotification(niscNotification: NiscNotification)

    @Insert
    fun insertNotifications(niscNotifications: List<NiscNotification>)

    @Update
    fun updateNotification(niscNotification: NiscNotification)

    /**
     * Sets the flag on the row with this id only; an unknown id changes no rows.
     */
    @Query("UPDATE NiscNotification SET isRead = 1 WHERE id = :notificationId")
    fun markNotificationRead(notificationId: String)

    @Query("UPDATE NiscNotification SET isRead = 0 WHERE id = :notificationId")
    fun markNotificationUnread(notificationId: String)

    /**
     * Marks every row read, expired ones included.
     */
    @Query("UPDATE NiscNotification SET isRead = 1")
    fun markAllRead()

    @Query("UPDATE NiscNotification SET isRead = 0")
    fun markAllUnread()

    @Delete
    fun deleteNotification(niscNotification: NiscNotification)

    @Query("SELECT * FROM NiscNotification")
    fun getAllNiscNotifications(): List<NiscNotification>

    @Query("SELECT * FROM NiscNotification WHERE id = :notificationId")
    fun getNotification(notificationId: String): NiscNotification

    /**
     * IS 0 does not match NULL, so a row whose isRead or isExpired is NULL is left out.
     */
    @Query("SELECT * FROM NiscNotification WHERE isRead IS 0 AND isExpired IS 0")
    fun getUnreadNotifications(): List<NiscNotification>

    /**
     * Counts with the same filter as getUnreadNotifications, so it equals that list's size.
     */
    @Query("SELECT COUNT(*) FROM NiscNotification WHERE isRead IS 0 AND isExpired IS 0")
    fun getUnreadCount(): Long

    /**
     * Largest timeStamp across all notifications, expired and read ones included.
     */
    @Query("SELECT MAX(timeStamp) FROM NiscNotification")
    fun getLatestTimeStamp(): Long

    /**
     * Returns unexpired rows whether read or unread.
     */
    @Query("SELECT * FROM NiscNotification WHERE isExpired IS 0")
    fun getNonExpiredNotifications(): List<NiscNotification>

    @Query("DELETE FROM NiscNotification")
    fun clear()
}

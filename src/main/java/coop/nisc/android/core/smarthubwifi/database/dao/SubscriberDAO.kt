/*
 * Room access to the subscribers table, with insert, delete and update for one subscriber or a
 * list, a read of all rows and a full clear.
 */
package coop.nisc.android.core.smarthubwifi.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import coop.nisc.android.core.smarthubwifi.pojo.Subscriber

@Dao
interface SubscriberDAO {
    /**
     * Returns -1 and leaves the stored subscriber unchanged when its primary key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertSubscriber(subscriber: Subscriber): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertSubscribers(subscribers: List<Subscriber>)

    @Delete
    fun deleteSubscribers(subscribers: List<Subscriber>)

    @Delete
    fun deleteSubscriber(subscriber: Subscriber)

    @Update
    fun updateSubscriber(subscriber: Subscriber)

    @Update
    fun updateSubscribers(subscribers: List<Subscriber>)

    @Transaction
    @Query("SELECT * FROM subscribers")
    fun getSubscribers(): List<Subscriber>

    @Transaction
    @Query("DELETE FROM subscribers")
    fun clear()
}

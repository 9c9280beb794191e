/*
 * Room data access for ConsumerReadMeterSummary rows. Rows can be written singly or in bulk, read
 * all at once or per account, and removed by entity, by meter number or all together. The
 * meter-level delete lets a caller drop the summaries of one meter without touching the rest of
 * the table.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary

@Dao
interface ConsumerReadMeterSummaryDAO {
    @Insert
    fun insertConsumerReadMeterSummary(consumerReadMeterSummary: ConsumerReadMeterSummary): Long

    @Insert
    fun insertConsumerReadMeterSummaries(consumerReadMeterSummaries: List<ConsumerReadMeterSummary>)

    @Update
    fun updateConsumerReadMeterSummary(consumerReadMeterSummary: ConsumerReadMeterSummary)

    @Delete
    fun deleteConsumerReadMeterSummary(consumerReadMeterSummary: ConsumerReadMeterSummary)

    @Query("SELECT * FROM ConsumerReadMeterSummary")
    fun getAllConsumerReadMeterSummary(): List<ConsumerReadMeterSummary>

    /**
     * Selects every summary whose accountId equals the given id, across all meters, into a mutable
     * list the caller may edit without touching the table.
     */
    @Query("SELECT * FROM ConsumerReadMeterSummary where accountId = :accountId")
    fun getConsumerReadMeterSummaryByAccount(accountId: Long): MutableList<ConsumerReadMeterSummary>

    @Query("DELETE FROM ConsumerReadMeterSummary")
    fun clear()

    /**
     * Removes summaries for this meter under every account; rows for other meters stay, unlike
     * clear, which empties the whole table.
     */
    @Query("DELETE FROM ConsumerReadMeterSummary WHERE meterNumber = :meter")
    fun deleteConsumerReadMeterSummaryForMeter(meter: String)
}

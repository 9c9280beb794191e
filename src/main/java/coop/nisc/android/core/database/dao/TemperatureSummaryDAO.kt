/*
 * Suspending Room data-access interface for TemperatureSummary rows in the temperature table,
 * offering clear, a full read, replace-on-conflict inserts, delete and update, plus a lookup that
 * finds the summaries saved for one earlier weather request.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.pojo.weather.TemperatureSummary

@Dao
interface TemperatureSummaryDAO {

    @Query("DELETE FROM temperature")
    suspend fun clear()

    @Query("SELECT * FROM temperature")
    suspend fun getTemperatureSummaries(): List<TemperatureSummary>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTemperatureSummary(temperatureSummary: TemperatureSummary)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTemperatureSummaries(temperatureSummaries: List<TemperatureSummary>)

    @Delete
    suspend fun deleteTemperatureSummary(temperatureSummary: TemperatureSummary)

    @Update
    suspend fun updateTemperatureSummary(temperatureSummary: TemperatureSummary)

    /**
     * Summaries are located through the request that produced them. Rows are joined to requests on
     * requestId and kept only when zip code, view type, start and end all match exactly, so the
     * same zip code queried with a shifted start or end finds nothing.
     */
    @Query("SELECT temperature.* from temperature INNER JOIN requests ON temperature.requestId = requests.id WHERE requests.zipCode = :zipCode AND requests.viewType = :viewType AND requests.startDate = :start AND requests.endDate = :end")
    suspend fun getWeatherForRequest(
        zipCode: String,
        viewType: ViewType,
        start: Long,
        end: Long
    ): List<TemperatureSummary>
}

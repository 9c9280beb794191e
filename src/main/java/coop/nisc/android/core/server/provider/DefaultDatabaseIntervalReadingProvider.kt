package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Encapsulation on the provision by the database provider to streamline database access.
 *
 * @param databaseProvider: The provider of the Room database.
 */
class DefaultDatabaseIntervalReadingProvider constructor(
    private val databaseProvider: NiscMobileRoomDatabaseProvider
) {
    /**
     * Suspends until all three clears finish; coroutineScope cancels the remaining clears and
     * rethrows if any one fails.
     */
    suspend fun deleteAllReadings() = coroutineScope {
        // The same database instance serves all three clears.
        val database = databaseProvider.get()
        // Clear the meter, presentment profile and interval reading tables concurrently.
        listOf<suspend () -> Unit>(
            { database.meterDAO().clear() },
            { database.presentmentProfileDAO().clear() },
            { database.intervalReadingDAO().clear() }
        ).map { task -> launch { task() } }.joinAll()
    }

    /**
     * Runs [deleteAllReadings] inside a [runBlocking] call for callers that cannot suspend.
     */
    fun deleteAllReadingsBlocking() = runBlocking {
        // Blocks the calling thread until all three tables are cleared, so calling this from the
        // main thread stalls the UI for the whole delete.
        deleteAllReadings()
    }
}

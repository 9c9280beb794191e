/*
 * Starts background usage fetches and tracks their progress. Each start method builds an Intent
 * for UsageFetchService or TouUsageFetchService, enqueues it and marks the status STARTED. Callers
 * later report back through setUsageFetchComplete or stopUsageFetchDueToThreshold, which set
 * COMPLETED and post a PrefetchCompletedEvent on the bus. Per-location progress is kept in a map
 * keyed by the location's id string. resetUsageFetch clears that map and the status and cancels
 * both services' jobs.
 */
package coop.nisc.android.core.pojo.utility

import android.content.Context
import android.content.Intent

import com.squareup.otto.Bus

import coop.nisc.android.core.event.usage.PrefetchCompletedEvent
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.server.service.TouUsageFetchService
import coop.nisc.android.core.server.service.UsageFetchService

import javax.inject.Inject

/**
 * Class used to manage the [UsageFetchService].
 */
class UsageFetchManager @Inject constructor(
        private val context: Context,
        private val bus: Bus
) {

    private enum class Status {
        STARTED, COMPLETED
    }

    private var locationPreFetchMap: HashMap<String, Boolean> = HashMap()
    /**
     * Null means no fetch has started since construction or the last reset; hasUsageFetchStarted
     * depends on this, so it stays true after completion.
     */
    private var status: Status? = null

    fun startUsageFetchForLocation(forceRefresh: Boolean, serviceLocation: ServiceLocation) {
        Logger.v(UsageFetchManager::class.java, "UsageFetchService for a location has started.")
        status = Status.STARTED
        // The action and extra keys are plain strings, so they must match the keys used when the
        // service reads this intent.
        val startUsageFetchIntent = Intent(context, UsageFetchService::class.java)
                .setAction("coop.nisc.android.core.intent.action.ACTION_START_USAGE_FETCH")
                .putExtra("coop.nisc.android.core.ServiceLocation", serviceLocation)
                .putExtra("coop.nisc.android.core.ForceRefresh", forceRefresh)
        UsageFetchService.enqueueWork(context, startUsageFetchIntent)
    }

    fun startTouUsageFetch(serviceLocations: List<ServiceLocation>, forceRefresh: Boolean) {
        Logger.v(UsageFetchManager::class.java, "TouUsageFetchService has started.")
        status = Status.STARTED
        // The list is copied into an ArrayList because putParcelableArrayListExtra takes one;
        // unlike the single-location start, this intent sets no action.
        val startTouUsageFetchIntent = Intent(context, TouUsageFetchService::class.java)
                .putParcelableArrayListExtra("serviceLocations", ArrayList(serviceLocations))
                .putExtra("coop.nisc.android.core.ForceRefresh", forceRefresh)
        TouUsageFetchService.enqueueWork(context, startTouUsageFetchIntent)
    }

    fun resetUsageFetch() {
        locationPreFetchMap.clear()
        status = null
        UsageFetchService.cancelJob()
        TouUsageFetchService.cancelJob()
    }

    fun isUsageFetchComplete(): Boolean {
        return status == Status.COMPLETED
    }

    fun hasUsageFetchStarted(): Boolean {
        return status != null
    }

    fun setUsageFetchStarted() {
        status = Status.STARTED
    }

    fun setUsageFetchComplete() {
        status = Status.COMPLETED
        // The event is posted on every call, even if the status was already COMPLETED.
        bus.post(PrefetchCompletedEvent())
        Logger.v(UsageFetchManager::class.java, "UsageFetchService has completed.")
    }

    fun stopUsageFetchDueToThreshold() {
        status = Status.COMPLETED
        bus.post(PrefetchCompletedEvent())
        Logger.v(UsageFetchManager::class.java, "UsageFetchService has stopped early due to threshold.")
    }

    fun setLocationFetched(serviceLocation: ServiceLocation) {
        locationPreFetchMap[serviceLocation.serviceLocationId.serviceLocation] = true
    }

    fun hasLocationAlreadyBeenFetched(serviceLocation: ServiceLocation): Boolean {
        // A location that was never marked, or any location after a reset, reads as false.
        return locationPreFetchMap[serviceLocation.serviceLocationId.serviceLocation] ?: false
    }
}

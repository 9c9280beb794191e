package coop.nisc.android.core.server.provider

import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Looks up the earliest and latest start times in parallel and stores them in the given refs.
 * If a lookup fails, a warning is logged and the refs that were not yet set keep their values.
 */
internal class StartAndEndTimeBlock(
    private val provider: DefaultDatabaseIntervalReadingProvider,
    private val isToUFetch: Boolean,
    private val earliestStartTime: Ref.LongRef,
    private val latestStartTime: Ref.LongRef,
    private val serviceLocationNumber: String,
    private val uom: UnitsOfMeasure
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Both lookups start before either is awaited, so they run concurrently in the caller's
        // scope; the ToU variants are chosen only when isToUFetch is set, always over
        // ViewType.Year.
        val earliestStartTimeDeferred = if(isToUFetch) scope.async { provider.getEarliestStartTimeToU(serviceLocationNumber, uom, ViewType.Year) } else scope.async { provider.getEarliestStartTime(serviceLocationNumber, uom, ViewType.Year) }
        val latestStartTimeDeferred = if(isToUFetch) scope.async { provider.getLatestStartTimeToU(serviceLocationNumber, uom, ViewType.Year) } else scope.async { provider.getLatestStartTime(serviceLocationNumber, uom, ViewType.Year) }
        try {
            // Awaits are sequential, so if the earliest lookup throws, neither ref is written; if
            // only the latest throws, the earliest value is already stored. A null result is
            // stored as 0.
            earliestStartTime.element = earliestStartTimeDeferred.await() ?: 0
            latestStartTime.element = latestStartTimeDeferred.await() ?: 0
        } catch (e: Exception) {
            // The message mentions a two-year default, but this block only logs; the refs keep
            // whatever they held before.
            Logger.w(DefaultDatabaseIntervalReadingProvider::class.java, "Error when calculating start and end time so defaulting to 2 years for $serviceLocationNumber, ${uom.name}")
        }
    }
}

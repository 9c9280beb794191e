/*
 * Keeps graph data per usage request in a map and records insertion order in a queue; insert,
 * remove and clearCache update both structures together. Eviction polls the head of the queue, and
 * get does not reorder it, so the entry dropped is the earliest inserted one, not the least
 * recently read. Readings maps are copied on insert so the caller's outer maps can change without
 * altering cached entries.
 */
package coop.nisc.android.core.graph

import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.UsageRequest
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor
import coop.nisc.android.core.pojo.weather.WeatherSummary
import java.util.ArrayDeque

/**
 *  A class for caching graph data for specific UsageRequests. If a request is repeated, the
 *  cached data will be returned. When the cache is full, the oldest request is evicted.
 */
class UsageGraphCache(private var usageChartCacheMap: HashMap<UsageRequest, UsageGraphCacheData> = hashMapOf(),
                      private var requestQueue: ArrayDeque<UsageRequest> = ArrayDeque(),
                      maxEntriesInCache: Long = 25) {

    /**
     * Compared against the map size; the default allows 25 cached requests.
     */
    private val MAX_ENTRIES_IN_CACHE = maxEntriesInCache

    fun clearCache() {
        usageChartCacheMap.clear()
        requestQueue.clear()
    }

    fun insert(request: UsageRequest,
               chartAdapter: ChartAdapter,
               intervalReadings:  HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>,
               demandReadings:  HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>,
               touReadings:  HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>,
               weatherSummary: WeatherSummary?) {
        // An already cached request keeps its earlier data; the new data passed in is ignored.
        if (!contains(request)) {
            // Evicting before adding keeps the map at no more than the maximum. Example: with 25
            // entries, a 26th request first removes the request queued earliest.
            if (usageChartCacheMap.size >= MAX_ENTRIES_IN_CACHE) {
                removeOldest()
            }
            // need to clone the readings maps to avoid future modifications affecting the cached data
            usageChartCacheMap[request] = UsageGraphCacheData(chartAdapter,
                                                              getCloneOfReadingsMap(intervalReadings),
                                                              getCloneOfReadingsMap(demandReadings),
                                                              getCloneOfReadingsMap(touReadings),
                                                              weatherSummary)
            requestQueue.add(request)
        }
    }

    fun remove(request: UsageRequest) {
        usageChartCacheMap.remove(request)
        // Removing from the queue as well keeps a later eviction from polling a request that is no
        // longer cached.
        requestQueue.remove(request)
    }

    fun get(request: UsageRequest): UsageGraphCacheData? {
        return usageChartCacheMap[request]
    }

    fun contains(request: UsageRequest): Boolean {
        return get(request) != null
    }

    private fun removeOldest() {
        val oldestRequest = requestQueue.poll()
        oldestRequest?.let {
            usageChartCacheMap.remove(it)
        }
    }

    /**
     * Only the outer map is new: adding or removing meters in the caller's map no longer affects
     * the cache, while the nested maps and Read objects are shared with the caller.
     */
    private fun getCloneOfReadingsMap(readingsMap: HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>)
            : HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>> {
        val newMap = HashMap<MeterId, Map<RateTypeNameAndColor, Map<FlowDirection, Map<Int, Read>>>>()
        newMap.putAll(readingsMap)
        return newMap
    }
}

/*
 * Clears the injected outage cache; the call runs synchronously on whichever thread invokes it.
 */
package coop.nisc.android.core.repository.contactus.outage

import coop.nisc.android.core.server.cache.OutagesInMemCache
import javax.inject.Inject

class OutageRepository @Inject constructor(
    private val outageMemCache: OutagesInMemCache,
) {
    fun clearMemCache() = outageMemCache.clear()
}

/*
 * Runs the eligible-account clear on the injected IO dispatcher, so the preferences edit happens
 * off the caller's thread.
 */
package coop.nisc.android.core.repository.bidgely

import coop.nisc.android.core.annotation.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BidgelyRepository @Inject constructor(
    private val bidgelyEligibleAccountStorage: BidgelyEligibleAccountStorage,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Suspends until clear() returns on the IO dispatcher.
     */
    suspend fun disableBidgelyUsage() = withContext(ioDispatcher) {
        bidgelyEligibleAccountStorage.clear()
    }
}

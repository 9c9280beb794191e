/*
 * Fetches coop detail for the current service provider's domain, stores it, and returns the stored
 * copy, all on the injected IO dispatcher. The stored read-back is preferred; if it comes back
 * null, a warning is logged and the fetched object is returned instead. Set and get pass straight
 * through to storage on the caller's thread.
 */
package coop.nisc.android.core.repository.coop

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.server.provider.CoopDetailProvider
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CoopDetailRepository @Inject constructor(
    private val coopDetailProvider: CoopDetailProvider,
    private val coopDetailStorage: CoopDetailStorage,
    private val serviceProviderContext: ServiceProviderContext,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * A getter, so each refresh uses the domain that is current at the moment of the call.
     */
    private val currentDomain get() = serviceProviderContext.currentDomain

    @Throws(DataProviderException::class)
    suspend fun refreshForCurrentServiceProvider(): CoopDetail = withContext(ioDispatcher) {
        // A null from the provider throws SERVER_ERROR before anything is written, so this call
        // leaves storage untouched.
        val coopDetail = coopDetailProvider.getCoopDetailByDomain(currentDomain)
            ?: throw DataProviderException(RETRIEVAL_ERROR_MESSAGE, ResultCode.SERVER_ERROR)

        coopDetailStorage.setCoopDetail(coopDetail)

        // Read back right after writing, so the caller gets the same object storage will serve
        // later.
        val storedCoopDetail = coopDetailStorage.getCoopDetail()

        // The read-back can be null even though the write just happened. The code treats this as a
        // storage problem, logs it, and does not fail.
        if (storedCoopDetail == null) {
            Logger.w(CoopDetailRepository::class.java, STORAGE_ERROR_MESSAGE)

            coopDetail
        } else {
            storedCoopDetail
        }
    }

    /**
     * Writes without fetching or switching dispatcher.
     */
    fun setForCurrentServiceProvider(coopDetail: CoopDetail) =
        coopDetailStorage.setCoopDetail(coopDetail)

    /**
     * Returns null when storage holds nothing.
     */
    fun getStoredForServiceProvider(): CoopDetail? = coopDetailStorage.getCoopDetail()

    companion object {
        private const val RETRIEVAL_ERROR_MESSAGE =
            "Coop detail retrieval failed, it was parsed as \"null\"."
        private const val STORAGE_ERROR_MESSAGE =
            "Error storing coop detail, it could not be retrieved immediately after storing it."
    }
}

/*
 * Returns an account's prepaid history for a given provider, using the PrepaidHistoryRepository
 * unless a refresh is forced and otherwise fetching from the PrepaidHistoryProvider. A fetch needs
 * a network connection, or a NO_CONNECTION DataProviderException is thrown, and the fetched
 * history is written back to the repository.
 */
package coop.nisc.android.core.model.retrievalmodel

import android.content.Context

import coop.nisc.android.core.database.repository.PrepaidHistoryRepository
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.prepaid.PrepaidHistory
import coop.nisc.android.core.server.provider.PrepaidHistoryProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilNetwork

import javax.inject.Inject

class PrepaidHistoryRetrievalModel @Inject constructor(private val context: Context,
                                                       private val prepaidHistoryRepository: PrepaidHistoryRepository,
                                                       private val prepaidHistoryProvider: PrepaidHistoryProvider) {

    @Throws(DataProviderException::class)
    fun getPrepaidHistoryByAccountAndProvider(forceRefresh: Boolean, accountId: String, provider: String) : PrepaidHistory? {
        var history: PrepaidHistory? = null
        // A forced refresh clears the entire prepaid-history cache once new history is fetched.
        if(!forceRefresh) {
            history = prepaidHistoryRepository.getPrepaidHistory(accountId, provider)
        }
        // Reached both on a cache miss and on every forced refresh, since history is still null in
        // that case.
        if(history == null) {
            if(!UtilNetwork.networkConnectionAvailable(context)) {
                throw DataProviderException("Unable to retrieve prepaid history. You currently don't have an active internet connection.", ResultCode.NO_CONNECTION)
            }
            history = prepaidHistoryProvider.getPrepaidHistory(accountId, provider)
            if(forceRefresh) {
                // The clear happens only after a successful fetch, so a provider exception leaves
                // the existing cache intact.
                prepaidHistoryRepository.clear()
            }
            // remove then add stores the fresh history in place of any copy already held for it.
            prepaidHistoryRepository.remove(history)
            prepaidHistoryRepository.add(history)
        }
        return history
    }

}

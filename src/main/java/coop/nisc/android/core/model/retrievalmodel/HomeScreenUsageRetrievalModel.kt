/*
 * Returns home-screen usage for an account, service location and industry, reading the local
 * repository first and falling back to the HomeScreenUsageProvider. A forced refresh empties the
 * whole repository before fetching; otherwise the cache is queried by the industry's enum label.
 * On a miss a network connection is required, or a NO_CONNECTION DataProviderException is thrown.
 */
package coop.nisc.android.core.model.retrievalmodel

import android.content.Context

import coop.nisc.android.core.database.repository.HomeScreenUsageRepository
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.usage.HomeScreenUsage
import coop.nisc.android.core.server.provider.HomeScreenUsageProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilNetwork

import javax.inject.Inject

class HomeScreenUsageRetrievalModel @Inject constructor(private val context: Context,
                                                        private val homeScreenUsageProvider: HomeScreenUsageProvider,
                                                        private val homeScreenUsageRepository: HomeScreenUsageRepository) {

    @Throws(DataProviderException::class)
    fun getHomeScreenUsageByAccountServiceLocationAndIndustry(forceRefresh: Boolean, accountId: String, serviceLocation: String, industry: String) : HomeScreenUsage? {

        var homeScreenUsage: HomeScreenUsage? = null

        if(forceRefresh) {
            homeScreenUsageRepository.clear()
        } else {
            var dbIndustry: Industry? = null
            try {
                // An industry string that matches no Industry constant leaves dbIndustry null, so
                // the lookup falls back to an empty label instead of throwing.
                dbIndustry = Industry.valueOf(industry)
            } catch (e: IllegalArgumentException) {

            }
            homeScreenUsage = homeScreenUsageRepository.getHomeScreenUsage(accountId, serviceLocation, dbIndustry?.label ?: "")
        }

        if(homeScreenUsage == null) {
            if(!UtilNetwork.networkConnectionAvailable(context)) {
                throw DataProviderException("Unable to retrieve home screen usage. You currently don't have an active internet connection.", ResultCode.NO_CONNECTION)
            }

            // The provider is queried with the raw industry string, while the record is stored
            // under the enum label so that later cached lookups can find it.
            homeScreenUsage = homeScreenUsageProvider.getHomeScreenUsage(accountId, serviceLocation, industry)
            homeScreenUsage?.let {
                var providedIndustry: Industry? = null
                try {
                    providedIndustry = Industry.valueOf(industry)
                } catch (e: IllegalArgumentException) {
                }

                it.industry = providedIndustry?.label ?: ""

                // remove is called before add so that any copy already stored for this record is
                // dropped before the fresh one is saved.
                homeScreenUsageRepository.remove(it)
                homeScreenUsageRepository.add(it)
            }
        }

        // Null comes back only when the provider itself returns null; nothing is stored in that
        // case.
        return homeScreenUsage
    }

}

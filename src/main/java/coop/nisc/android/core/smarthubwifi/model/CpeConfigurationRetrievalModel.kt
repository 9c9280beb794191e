/*
 * Returns the CPE configuration for an id, reading the local repository first and asking the
 * WIFISetupProvider only on a miss or a forced refresh. Fetched data is written to the repository
 * and then read back from it, so the caller gets the stored form.
 */
package coop.nisc.android.core.smarthubwifi.model

import android.content.Context

import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.database.repository.CpeConfigurationRepository
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider
import coop.nisc.android.core.util.UtilNetwork

import javax.inject.Inject

@Mockable
open class CpeConfigurationRetrievalModel @Inject constructor(
    private val context: Context,
    private val cpeConfigurationRepository: CpeConfigurationRepository,
    private val wifiSetupProvider: WIFISetupProvider) {

    open suspend fun getCpeConfiguration(forceRefresh: Boolean, cpeId: String): CpeConfiguration {
        var cpeConfiguration: CpeConfiguration? = null
        // A forced refresh clears the whole repository, not only this cpeId, so every other cached
        // configuration must also be fetched again later.
        if (forceRefresh) {
            cpeConfigurationRepository.clear()
        } else {
            cpeConfiguration = cpeConfigurationRepository.getCpeConfiguration(cpeId)
        }

        if (cpeConfiguration == null) {
            // The connection check runs only on a cache miss, so a cached entry is served while
            // offline.
            if (!UtilNetwork.networkConnectionAvailable(context)) {
                throw DataProviderException("Unable to retrieve the cpe configuration. You currently don't have an active internet connection.", ResultCode.NO_CONNECTION)
            }
            val cachedDeviceFeatureSet = wifiSetupProvider.getCachedDeviceFeatureSet(cpeId)
            val deviceConfiguration = wifiSetupProvider.getDeviceConfiguration(cpeId)
            // Both provider results are combined with the id into one record before it is stored.
            val cpeConfig = CpeConfiguration(deviceConfiguration, cachedDeviceFeatureSet, cpeId)
            cpeConfigurationRepository.add(cpeConfig)
            cpeConfiguration = cpeConfigurationRepository.getCpeConfiguration(cpeId)
        }
        // If the read-back still yields null, an empty CpeConfiguration is returned in place of
        // null.
        return cpeConfiguration ?: CpeConfiguration()
    }

    /**
     * The result is nullable and comes straight from the repository.
     */
    open suspend fun getFirstCpeConfiguration(): CpeConfiguration? {
        return cpeConfigurationRepository.getFirstCpeConfig()
    }
}

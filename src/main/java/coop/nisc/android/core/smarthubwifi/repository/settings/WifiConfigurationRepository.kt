/*
 * Moves the storage write onto the injected IO dispatcher, so the SharedPreferences call runs
 * there whatever context the caller suspends in.
 */
package coop.nisc.android.core.smarthubwifi.repository.settings

import coop.nisc.android.core.annotation.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class WifiConfigurationRepository @Inject constructor(
    private val wifiConfigurationStorage: WifiConfigurationStorage,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun disableManageDevices() {
        withContext(ioDispatcher) {
           // Writing false leaves isWifiEnabled reporting false, the same value it returns before
           // any write.
           wifiConfigurationStorage.setWifiEnabled(false)
        }
    }
}

/*
 * Fetches every CPE's configuration concurrently, one async per CPE in the caller's scope, then
 * gives the view model either a map keyed by cpeId or the failure, on the main thread.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.smarthubwifi.pojo.Cpe
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.fetchAllCpeConfigs(
    viewModel: WIFISetupViewModel,
    cpes: ArrayList<Cpe>,
    deferredCpeConfigs: ArrayList<Deferred<CpeConfiguration>>,
    forceRefresh: Boolean,
    cpeConfigMap: HashMap<String, CpeConfiguration>
) {
    for (cpe in cpes) {
        deferredCpeConfigs.add(async {
            viewModel.retrieveCpeConfig(forceRefresh, cpe)
        })
    }
    try {
        // awaitAll throws on the first failed retrieval; when cpeIds repeat, the last
        // configuration is kept.
        val configurations = deferredCpeConfigs.awaitAll()

        for (configuration in configurations) {
            cpeConfigMap[configuration.cpeId] = configuration
        }

        // The setters assign LiveData values, so both outcomes switch to Dispatchers.Main.
        withContext(Dispatchers.Main) {
            viewModel.setAllCpeConfigsSuccess(cpeConfigMap)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            viewModel.setAllCpeConfigsError(e)
        }
    }
}

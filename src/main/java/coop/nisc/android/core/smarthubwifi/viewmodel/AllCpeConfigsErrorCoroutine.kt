/*
 * Publishes an exception as the error state of the all-configurations LiveData.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.setAllCpeConfigsError(e: Exception) {
    liveAllCpeConfigs.value = LoadableResource.error(e)
}

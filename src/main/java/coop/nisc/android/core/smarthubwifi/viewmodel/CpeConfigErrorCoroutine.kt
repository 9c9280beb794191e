/*
 * Publishes an exception as the error state of the single-configuration LiveData.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.setCpeConfigError(e: Exception) {
    liveCpeConfig.value = LoadableResource.error(e)
}

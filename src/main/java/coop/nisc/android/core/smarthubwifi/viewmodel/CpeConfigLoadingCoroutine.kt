/*
 * Replaces the single-configuration LiveData value with a loading result.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.setCpeConfigLoading() {
    liveCpeConfig.value = LoadableResource.loading()
}

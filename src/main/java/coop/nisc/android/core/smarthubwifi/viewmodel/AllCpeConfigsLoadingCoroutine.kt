/*
 * Replaces the current all-configurations LiveData value with a loading result.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.setAllCpeConfigsLoading() {
    liveAllCpeConfigs.value = LoadableResource.loading()
}

package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.viewmodel.LoadableResource

/**
 * Publishes a failed feature set update to [WIFISetupViewModel.liveUpdateFeatureSets].
 */
fun WIFISetupViewModel.updateFeatureSetsError(e: Exception) {
    // Assigning value requires the main thread; a background caller would have to post instead.
    liveUpdateFeatureSets.value = LoadableResource.error(e)
}

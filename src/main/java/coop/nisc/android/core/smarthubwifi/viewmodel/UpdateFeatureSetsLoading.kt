/*
 * Signals that a feature set update has started by posting loading on liveUpdateFeatureSets.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.updateFeatureSetsLoading() {
    liveUpdateFeatureSets.value = LoadableResource.loading()
}

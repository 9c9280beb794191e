/*
 * Replaces the current subscribers LiveData value with a loading result.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.setSubscribersLoading() {
    liveSubscribers.value = LoadableResource.loading()
}

/*
 * Publishes a failed subscriber load to liveSubscribers, wrapping the exception.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.getSubscribersError(e: Exception) {
    liveSubscribers.value = LoadableResource.error(e)
}

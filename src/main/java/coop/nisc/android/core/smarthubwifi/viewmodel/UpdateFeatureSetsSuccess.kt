/*
 * Publishes a finished feature set update as a success, first copying the poll's device status
 * into its response object.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.smarthubwifi.pojo.PollableLiveUpdateActionResponse
import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.updateFeatureSetsSuccess(result: PollableLiveUpdateActionResponse) {
    // A null responseObject skips the copy, and the success resource then carries null.
    val response = result.responseObject?.apply {
        deviceStatus = result.deviceStatus
    }
    liveUpdateFeatureSets.value = LoadableResource.success(response)
}

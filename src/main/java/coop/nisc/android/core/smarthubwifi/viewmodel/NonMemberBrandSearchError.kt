/*
 * Reports a failed non-member brand search by posting the exception as an error resource.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.nonMemberBrandSearchError(e: Exception) {
    liveNonMemberBrandDetails.value = LoadableResource.error(e)
}

/*
 * Marks the non-member brand search as in progress so observers of liveNonMemberBrandDetails can
 * react.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.nonMemberBrandSearchLoading() {
    liveNonMemberBrandDetails.value = LoadableResource.loading()
}

/*
 * Delivers non-member brand search results, a list of CoopDetail entries, to
 * liveNonMemberBrandDetails as a success resource.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.nonMemberBrandSearchSuccess(brands: List<CoopDetail>) {
    liveNonMemberBrandDetails.value = LoadableResource.success(brands)
}

/*
 * Flags the non-member login as in progress on nonMemberLoginData.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.nonMemberLoginLoading() {
    nonMemberLoginData.value = LoadableResource.loading()
}

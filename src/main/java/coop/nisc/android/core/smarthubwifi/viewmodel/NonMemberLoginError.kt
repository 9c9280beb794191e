/*
 * Posts a failed non-member login to nonMemberLoginData, wrapping the thrown exception.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.nonMemberLoginError(e: Exception) {
    nonMemberLoginData.value = LoadableResource.error(e)
}

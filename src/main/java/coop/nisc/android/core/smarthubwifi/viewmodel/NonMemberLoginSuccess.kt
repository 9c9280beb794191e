/*
 * Publishes the AccessToken from a successful non-member login as a success resource on
 * nonMemberLoginData.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.smarthubwifi.pojo.AccessToken
import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.nonMemberLoginSuccess(token: AccessToken) {
    nonMemberLoginData.value = LoadableResource.success(token)
}

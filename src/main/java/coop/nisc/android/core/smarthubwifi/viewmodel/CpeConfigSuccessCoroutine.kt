/*
 * Wraps one CPE configuration in a success result and sets it on the single-configuration
 * LiveData.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.setCpeConfigSuccess(cpeConfig: CpeConfiguration) {
    liveCpeConfig.value = LoadableResource.success(cpeConfig)
}

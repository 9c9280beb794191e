/*
 * Wraps the cpeId-keyed configuration map in a success result and sets it on the
 * all-configurations LiveData.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.viewmodel.LoadableResource

internal fun WIFISetupViewModel.setAllCpeConfigsSuccess(cpeConfigMap: HashMap<String, CpeConfiguration>) {
    liveAllCpeConfigs.value = LoadableResource.success(cpeConfigMap)
}

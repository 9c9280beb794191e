/*
 * Publishes the rounded average of avgUploadRates as a success value, but only when the manager
 * returns a holder for cpeId.
 */
package coop.nisc.android.core.smarthubwifi.server

import coop.nisc.android.core.viewmodel.LoadableResource

private fun WIFISpeedTestService.publishDeviceUploadSpeed() {
  speedTestManager.getDeviceUploadSpeed(cpeId)?.value =
    LoadableResource.success(getRoundedAverage(avgUploadRates))
}

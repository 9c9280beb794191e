/*
 * Detaches uploadObserver from the poll data, then marks the speed test complete.
 */
package coop.nisc.android.core.smarthubwifi.server

private fun WIFISpeedTestService.removeHomeUploadObserver() {
  pollManager.getPollData(cpeId).removeObserver(uploadObserver)
  speedTestManager.markSpeedTestComplete(cpeId)
}

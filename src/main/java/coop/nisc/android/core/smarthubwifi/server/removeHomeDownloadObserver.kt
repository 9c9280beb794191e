/*
 * Stops downloadObserver from receiving this cpeId's poll data.
 */
package coop.nisc.android.core.smarthubwifi.server

private fun WIFISpeedTestService.removeHomeDownloadObserver() {
  pollManager.getPollData(cpeId).removeObserver(downloadObserver)
}

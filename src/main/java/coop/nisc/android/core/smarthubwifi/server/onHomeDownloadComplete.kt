/*
 * Forwards the home download completion straight to handleHomeDownloadComplete.
 */
package coop.nisc.android.core.smarthubwifi.server

private suspend fun WIFISpeedTestService.onHomeDownloadComplete() {
  handleHomeDownloadComplete()
}

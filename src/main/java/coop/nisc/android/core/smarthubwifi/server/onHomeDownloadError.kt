/*
 * Passes a download error with the current cpeId to the handler; a null error is ignored.
 */
package coop.nisc.android.core.smarthubwifi.server

private suspend fun WIFISpeedTestService.onHomeDownloadError(e: Throwable?) {
  e?.let { handleHomeDownloadError(cpeId, it) }
}

/*
 * Passes an upload error with the current cpeId to the handler; a null error is ignored.
 */
package coop.nisc.android.core.smarthubwifi.server

private suspend fun WIFISpeedTestService.onHomeUploadError(e: Throwable?) {
  e?.let { handleHomeUploadError(cpeId, it) }
}

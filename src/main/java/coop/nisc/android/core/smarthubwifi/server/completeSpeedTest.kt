/*
 * Marks the current cpeId's speed test as complete through the speed-test manager.
 */
package coop.nisc.android.core.smarthubwifi.server

internal fun WIFISpeedTestService.completeSpeedTest() {
  speedTestManager.markSpeedTestComplete(cpeId)
}

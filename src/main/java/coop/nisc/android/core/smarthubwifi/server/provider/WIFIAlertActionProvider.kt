/*
 * Declares a suspending call that runs an alert action script on one device and reports whether
 * polling started.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

interface WIFIAlertActionProvider {
    suspend fun startAlertActionScriptPolling(alertActionScript: String, cpeId: String, alertId: String): Boolean
}

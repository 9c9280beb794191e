/*
 * Names a script to run and the number of seconds to wait for its result, 15 by default.
 */
package coop.nisc.android.core.smarthubwifi.pojo

class AlertActionRequest(
    val scriptName: String,
    val taskResultTimeoutSecs: Int = 15
)

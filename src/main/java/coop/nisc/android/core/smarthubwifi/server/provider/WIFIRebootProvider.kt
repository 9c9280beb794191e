/*
 * Declares a reboot request for one device that returns a pollable response; the interval may be
 * omitted and defaults to null.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import coop.nisc.android.core.smarthubwifi.pojo.PollableRebootActionResponse

interface WIFIRebootProvider
{
    fun reboot (cpeID: String, interval: Long? = null): PollableRebootActionResponse
}

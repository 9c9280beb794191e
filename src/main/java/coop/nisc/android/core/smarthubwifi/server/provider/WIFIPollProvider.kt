/*
 * Declares one poll call, keyed by an action kind and a task id, that returns an untyped result.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import coop.nisc.android.core.smarthubwifi.pojo.PollAction

interface WIFIPollProvider
{
    fun poll (action: PollAction, taskId: String): Any
}

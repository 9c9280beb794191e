/*
 * Starts polling jobs for a CPE and publishes their results through one SingleLiveEvent per CPE
 * id. poll enqueues WIFIPollService with the id, action and task id as intent extras.
 * handleSuccess and handleError then set that id's event to a success or error resource.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import android.content.Intent
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.smarthubwifi.pojo.PollAction
import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.SingleLiveEvent
import java.io.Serializable
import javax.inject.Inject

@Mockable
open class WIFIPollManager @Inject constructor(val context: Context) {
    private val livePollDataMap = HashMap<String, SingleLiveEvent<LoadableResource<Any>>>()

    fun poll(cpeId: String, action: PollAction, taskId: String) {
        val pollIntent = Intent(context, WIFIPollService::class.java)
            .putExtra("cpeId", cpeId)
            .putExtra("pollAction", action as Serializable)
            .putExtra("taskId", taskId)
        WIFIPollService.enqueueWork(context, pollIntent)
    }

    /**
     * The event is created and stored on the first request, so observers and handlers for the same
     * id share one object until clear drops it.
     */
    fun getPollData(cpeId: String): SingleLiveEvent<LoadableResource<Any>> {
        val liveData = livePollDataMap[cpeId] ?: SingleLiveEvent()
        livePollDataMap[cpeId] = liveData
        return liveData
    }

    fun handleError(cpeId: String, error: Throwable) {
        Logger.d(WIFIPollManager::class.java, "The following error occurred while polling: ${error.message}")
        getPollData(cpeId).value = LoadableResource.error(error)
    }

    fun handleSuccess(cpeId: String, result: Any) {
        getPollData(cpeId).value = LoadableResource.success(result)
    }

    /**
     * After clear, the next getPollData call builds a new event, so observers of the old event
     * receive no further results.
     */
    fun clear() {
        livePollDataMap.clear()
    }
}

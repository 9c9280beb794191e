/*
 * Rx subscriber that marks the usage fetch complete on the injector's UsageFetchManager when the
 * net meter update emits or fails. Errors are logged first. onComplete does nothing, since
 * completion is signalled from onNext and onError.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.utility.UsageFetchManager
import io.reactivex.subscribers.ResourceSubscriber
import kotlin.Unit

class UsageNetMeterSubscriber : ResourceSubscriber<Unit>() {
    override fun onError(e: Throwable) {
        Logger.e(javaClass, "failed to update net meters", e)
        fetchComplete()
    }

    override fun onNext(t: Unit?) {
        fetchComplete()
    }

    override fun onComplete() {
    }

    private fun fetchComplete() {
        SmartHubToothpick.injector.getInstance<UsageFetchManager>(UsageFetchManager::class.java).setUsageFetchComplete()
    }
}

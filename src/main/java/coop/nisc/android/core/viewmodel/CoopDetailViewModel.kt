/*
 * Runs the configuration manager's coop-detail initialisation on an IO thread and reports its
 * progress through coopDetailsDownloadedEvent. The event moves from loading to either success or
 * error, and each outcome is set on the main thread. The view model keeps no downloaded data
 * itself, so observers learn the outcome only from the event.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.ViewModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CoopDetailViewModel : ViewModel() {

    /**
     * Success carries Unit because the download has no payload for observers; completion alone is
     * the signal.
     */
    val coopDetailsDownloadedEvent = SingleLiveEvent<LoadableResource<Unit>>()
    private var configurationManager: ConfigurationManager = SmartHubToothpick.injector.getInstance(ConfigurationManager::class.java)

    fun downloadCoopDetails() {
        val completable = Completable.fromAction { configurationManager.initCoopDetail() }
        completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : CompletableObserver {
            override fun onComplete() {
                coopDetailsDownloadedEvent.value = LoadableResource.success(Unit)
            }

            override fun onError(e: Throwable) {
                coopDetailsDownloadedEvent.value = LoadableResource.error(e)
            }

            // RxJava calls onSubscribe on the calling thread before the IO work starts, so setting
            // value here requires downloadCoopDetails to be called from the main thread.
            override fun onSubscribe(d: Disposable) {
                coopDetailsDownloadedEvent.value = LoadableResource.loading()
            }
        })

    }
}

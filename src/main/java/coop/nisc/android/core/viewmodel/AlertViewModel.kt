/*
 * Loads the current alert list off the main thread and publishes it through liveAlerts as loading,
 * success or error. The provider comes from the SmartHubToothpick injector when the view model is
 * built. Because it is a var, it can be replaced before getAlerts is called.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.notification.NiscAlert
import coop.nisc.android.core.server.provider.NotificationProvider

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AlertViewModel : ViewModel() {

    var liveAlerts: MutableLiveData<LoadableResource<List<NiscAlert>>> = MutableLiveData()
    var notificationProvider: NotificationProvider =
        SmartHubToothpick.injector.getInstance(NotificationProvider::class.java)

    fun getAlerts() {
        val single = Single.fromCallable {
            // The alerts property is read on the IO thread, so any blocking work behind it stays
            // off the UI thread.
            notificationProvider.alerts
        }
        single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<List<NiscAlert>> {
                override fun onSubscribe(d: Disposable) {
                    // This runs on the caller's thread, so getAlerts must be called from the main
                    // thread for setValue to be allowed.
                    liveAlerts.value = LoadableResource.loading()
                }

                override fun onSuccess(value: List<NiscAlert>) {
                    liveAlerts.value = LoadableResource.success(value)
                }

                override fun onError(e: Throwable) {
                    liveAlerts.value = LoadableResource.error(e)
                }
            })
    }

}

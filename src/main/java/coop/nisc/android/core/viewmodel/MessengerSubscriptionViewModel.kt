/*
 * Loads the notification management data for an email on the io scheduler and publishes loading,
 * success or error to liveMessengerData on the main thread. Saving goes straight to the same
 * injected model on the calling thread without touching that holder. Loading state is published
 * from onSubscribe on the caller's thread, so getManageNotificationData must be called on the main
 * thread.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.model.MessengerSubscriptionModel
import coop.nisc.android.core.pojo.messenger.notification.MobileManageNotificationsData

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MessengerSubscriptionViewModel : ViewModel() {

    var liveMessengerData: MutableLiveData<LoadableResource<MobileManageNotificationsData>> =
        MutableLiveData()
    /**
     * Holds the injected MessengerSubscriptionModel despite its name, and both loading and saving
     * go through it.
     */
    var subscriptionViewModel: MessengerSubscriptionModel =
        SmartHubToothpick.injector.getInstance(MessengerSubscriptionModel::class.java)

    /**
     * Derived on every read from the latest published state, so it is false before the first load
     * and after any result.
     */
    val isLoading: Boolean
        get() = liveMessengerData.value?.status == LoadableResource.Status.LOADING

    fun getManageNotificationData(email: String, forceRefresh: Boolean = false) {
        val single =
            Single.fromCallable<MobileManageNotificationsData> { subscriptionViewModel.getManageNotificationData(email, forceRefresh) }
        single
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<MobileManageNotificationsData> {
                override fun onError(error: Throwable) {
                    liveMessengerData.value = LoadableResource.error(error)
                }

                override fun onSubscribe(d: Disposable) {
                    liveMessengerData.value = LoadableResource.loading()
                }

                override fun onSuccess(data: MobileManageNotificationsData) {
                    liveMessengerData.value = LoadableResource.success(data)
                }
            })
    }

    /**
     * Runs synchronously on the calling thread and passes null through to the model.
     * liveMessengerData is not updated here, so observers see the change only through a later
     * getManageNotificationData.
     */
    fun setManageNotificationData(messengerData: MobileManageNotificationsData?) {
        subscriptionViewModel.setManageNotificationData(messengerData)
    }
}

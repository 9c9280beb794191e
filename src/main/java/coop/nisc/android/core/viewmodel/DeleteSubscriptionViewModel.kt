/*
 * Deletes a notification event subscription through NotificationProvider after rebinding it to the
 * registered e-mail stored in SharedPreferences. The subscription list it returns is published on
 * liveSubscriptionData. isLoading reads that same event, so callers can check whether a delete
 * started by deleteSubscription is still pending.
 */
package coop.nisc.android.core.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.extensions.preferences.registeredEmail
import coop.nisc.android.core.pojo.messenger.MessengerSubscriberId
import coop.nisc.android.core.pojo.messenger.notification.EventSubscription
import coop.nisc.android.core.server.provider.NotificationProvider
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DeleteSubscriptionViewModel : ViewModel() {

    var liveSubscriptionData = SingleLiveEvent<LoadableResource<List<EventSubscription>>>()
    private val notificationProvider: NotificationProvider
    private val preferences: SharedPreferences

    init {
        val injector = SmartHubToothpick.injector
        notificationProvider = injector.getInstance(NotificationProvider::class.java)
        preferences = injector.getInstance(SharedPreferences::class.java)
    }

    /**
     * The rebuilt copy keeps every field of the argument except the subscriber id, which takes the
     * original memberDomain. If the argument has no subscriberId, memberDomain becomes null. The
     * local val shadows the parameter, so only the rebuilt copy is sent.
     */
    fun deleteSubscription(subscription: EventSubscription) {
        // Resend the subscription under the currently registered e-mail
        val subscription = EventSubscription(MessengerSubscriberId(preferences.registeredEmail, subscription.subscriberId?.memberDomain),
                subscription.eventName, subscription.optedIn, subscription.mustMatchSubscriberId, subscription.transport,
                subscription.subscriptionId, subscription.filter, subscription.required)
        val single = Single.fromCallable{ notificationProvider.deleteSubscription(subscription)}
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<List<EventSubscription>> {
                    override fun onSubscribe(d: Disposable) {
                        liveSubscriptionData.value =  LoadableResource.loading()
                    }

                    // The success value is the list returned by deleteSubscription, passed through
                    // unchanged.
                    override fun onSuccess(data: List<EventSubscription>) {
                        liveSubscriptionData.value = LoadableResource.success(data)
                    }

                    override fun onError(error: Throwable) {
                        liveSubscriptionData.value =  LoadableResource.error(error)
                    }
                })
    }

    /**
     * Returns false when no value has been set yet, and again once the request has reached success
     * or error.
     */
    fun isLoading(): Boolean {
        val value = liveSubscriptionData.value
        return value?.status == LoadableResource.Status.LOADING
    }
}

/*
 * Saves a user's notification subscriptions through NotificationProvider and exposes each save's
 * progress and result as LiveData. Every save method wraps one blocking provider call in a Single
 * that runs on the io scheduler and reports back on the main thread. Each save moves its stream
 * from loading to success with the returned list, or to error with the thrown Throwable.
 * Event-category saves feed liveCondensedSubscriptions and advanced saves feed
 * liveAdvancedSubscriptions, while the payment reminder, prepaid, power usage and budget alert
 * saves all share liveComplexSubscriptions.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.messenger.notification.BudgetAlertSaveRequest
import coop.nisc.android.core.pojo.messenger.notification.EventCategorySubscription
import coop.nisc.android.core.pojo.messenger.notification.EventSubscription
import coop.nisc.android.core.pojo.messenger.notification.PaymentReminderSaveRequest
import coop.nisc.android.core.pojo.messenger.notification.PowerUsageSaveRequest
import coop.nisc.android.core.pojo.messenger.notification.PrepaidBalanceCutOffSaveRequest
import coop.nisc.android.core.pojo.messenger.notification.SmarthubAdvancedSubscription
import coop.nisc.android.core.server.provider.NotificationProvider

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SaveContactViewModel : ViewModel() {
    /**
     * Fetched once per view model from the SmartHubToothpick injector and shared by every save
     * method; its blocking calls are made only inside the io-scheduled callables.
     */
    private val notificationProvider: NotificationProvider =
        SmartHubToothpick.injector.getInstance(NotificationProvider::class.java)
    /**
     * Written by four save methods; if two of them overlap, each sets loading when it starts and
     * whichever finishes last leaves the final value.
     */
    var liveComplexSubscriptions: MutableLiveData<LoadableResource<List<EventSubscription>>>
    var liveCondensedSubscriptions: MutableLiveData<LoadableResource<List<EventCategorySubscription>>>
    var liveAdvancedSubscriptions: MutableLiveData<LoadableResource<List<SmarthubAdvancedSubscription>>>

    /**
     * Looks only at the condensed stream, so it is true from the moment
     * saveEventCategorySubscriptionsForUser subscribes until its result or error arrives. It is
     * false while the value is still null, and saves to the other two streams never change it.
     */
    fun isLoading(): Boolean {
        return liveCondensedSubscriptions.value?.status == LoadableResource.Status.LOADING
    }

    fun saveEventCategorySubscriptionsForUser(
        email: String,
        contacts: Set<EventCategorySubscription>,
    ) {
        // Nothing runs until subscribeWith; the callable then executes on an io thread, and any
        // exception it throws is delivered to onError rather than thrown to the caller.
        Single.fromCallable {
            notificationProvider.saveEventCategorySubscriptionsForUser(
                email,
                contacts
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<List<EventCategorySubscription>> {
                // RxJava calls this synchronously on the thread that invoked the save, before the
                // io work is scheduled, so the save must be called on the main thread for this
                // LiveData write to be allowed.
                override fun onSubscribe(d: Disposable) {
                    liveCondensedSubscriptions.value = LoadableResource.loading()
                }

                // Arrives on the main thread through observeOn and replaces the loading value with
                // the provider's list.
                override fun onSuccess(data: List<EventCategorySubscription>) {
                    liveCondensedSubscriptions.value = LoadableResource.success(data)
                }

                // Also reached when the provider returns null, because fromCallable turns a null
                // result into a NullPointerException.
                override fun onError(error: Throwable) {
                    liveCondensedSubscriptions.value = LoadableResource.error(error)
                }
            })
    }


    /**
     * Follows the same flow as the event-category save but drives liveAdvancedSubscriptions, so
     * isLoading stays false while it runs.
     */
    fun saveAdvancedSubscriptionsForUser(
        email: String,
        contacts: Set<SmarthubAdvancedSubscription>,
    ) {
        Single.fromCallable {
            notificationProvider.saveAdvancedSubscriptionsForUser(
                email,
                contacts
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<List<SmarthubAdvancedSubscription>> {
                override fun onSubscribe(d: Disposable) {
                    liveAdvancedSubscriptions.value = LoadableResource.loading()
                }

                override fun onSuccess(data: List<SmarthubAdvancedSubscription>) {
                    liveAdvancedSubscriptions.value = LoadableResource.success(data)
                }

                override fun onError(error: Throwable) {
                    liveAdvancedSubscriptions.value = LoadableResource.error(error)
                }
            })
    }

    /**
     * Like the prepaid, power usage and budget alert saves below, this writes to
     * liveComplexSubscriptions, so an observer of that stream sees the status of whichever of the
     * four finished last.
     */
    fun savePaymentReminderSubscription(
        email: String,
        paymentReminderSaveRequest: PaymentReminderSaveRequest,
    ) {
        Single.fromCallable {
            notificationProvider.savePaymentReminderSubscription(
                email,
                paymentReminderSaveRequest
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<List<EventSubscription>> {
                override fun onSubscribe(d: Disposable) {
                    liveComplexSubscriptions.value = LoadableResource.loading()
                }

                override fun onSuccess(data: List<EventSubscription>) {
                    liveComplexSubscriptions.value = LoadableResource.success(data)
                }

                override fun onError(error: Throwable) {
                    liveComplexSubscriptions.value = LoadableResource.error(error)
                }
            })
    }

    fun savePrepaidSubscription(
        email: String,
        prepaidBalanceCutOffSaveRequest: PrepaidBalanceCutOffSaveRequest,
    ) {
        Single.fromCallable {
            notificationProvider.savePrepaidSubscription(
                email,
                prepaidBalanceCutOffSaveRequest
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<List<EventSubscription>> {
                override fun onSubscribe(d: Disposable) {
                    liveComplexSubscriptions.value = LoadableResource.loading()
                }

                override fun onSuccess(data: List<EventSubscription>) {
                    liveComplexSubscriptions.value = LoadableResource.success(data)
                }

                override fun onError(error: Throwable) {
                    liveComplexSubscriptions.value = LoadableResource.error(error)
                }
            })
    }

    /**
     * Despite the plural name, it sends a single PowerUsageSaveRequest to
     * savePowerUsageSubscription.
     */
    fun savePowerUsageSubscriptions(
        email: String,
        powerUsageSaveRequest: PowerUsageSaveRequest,
    ) {
        Single.fromCallable {
            notificationProvider.savePowerUsageSubscription(
                email,
                powerUsageSaveRequest
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<List<EventSubscription>> {
                override fun onSubscribe(d: Disposable) {
                    liveComplexSubscriptions.value = LoadableResource.loading()
                }

                override fun onSuccess(data: List<EventSubscription>) {
                    liveComplexSubscriptions.value = LoadableResource.success(data)
                }

                override fun onError(error: Throwable) {
                    liveComplexSubscriptions.value = LoadableResource.error(error)
                }
            })
    }

    fun saveBudgetAlertSubscriptions(
        email: String,
        budgetAlertSaveRequest: BudgetAlertSaveRequest,
    ) {
        Single.fromCallable {
            notificationProvider.saveBudgetAlertSubscription(
                email,
                budgetAlertSaveRequest
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<List<EventSubscription>> {
                override fun onSubscribe(d: Disposable) {
                    liveComplexSubscriptions.value = LoadableResource.loading()
                }

                override fun onSuccess(data: List<EventSubscription>) {
                    liveComplexSubscriptions.value = LoadableResource.success(data)
                }

                override fun onError(error: Throwable) {
                    liveComplexSubscriptions.value = LoadableResource.error(error)
                }
            })
    }

    /**
     * Creates the three streams with no value, so observers receive nothing and isLoading returns
     * false until a save subscribes. The declarations above have no initializers, so this block
     * must keep assigning all three.
     */
    init {
        liveCondensedSubscriptions = MutableLiveData()
        liveComplexSubscriptions = MutableLiveData()
        liveAdvancedSubscriptions = MutableLiveData()
    }
}

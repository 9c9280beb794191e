/*
 * Runs messenger contact operations (fetching the contact list, deleting, validating with a code,
 * resending verification codes and looking up SMS blocked status) off the main thread and
 * publishes each one's progress into its own observable holder. Every operation follows the same
 * path. The blocking call runs inside Single.fromCallable on the io scheduler, and the result hops
 * back to the main thread. The observer writes loading on subscribe, then success or error.
 * Contact list fetches and local list updates go through the injected model, and server actions go
 * through the injected provider. Only a successful delete touches both.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.model.MessengerContactsModel
import coop.nisc.android.core.pojo.messenger.MessengerTransport
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.contact.ContactBlockedStatus
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.provider.MessengerContactProvider

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MessengerContactsViewModel : ViewModel() {
    /**
     * Receives loading, then the contact collection or the failure, each time getMessengerContacts
     * runs.
     */
    var liveMessengerContacts: MutableLiveData<LoadableResource<Collection<RegisteredContact>>> =
        MutableLiveData()
    /**
     * Written only by getSmsContactBlockedStatus, and unlike the other outputs it is a
     * SingleLiveEvent rather than a plain MutableLiveData.
     */
    val liveSmsContactBlockedStatus: SingleLiveEvent<LoadableResource<ContactBlockedStatus>> =
        SingleLiveEvent()

    var deleteContacts: MutableLiveData<LoadableResource<Unit>> =
        MutableLiveData()
    var validateContacts: MutableLiveData<LoadableResource<List<RegisteredContact>>> =
        MutableLiveData()
    var resendVerificationCodeContacts: MutableLiveData<LoadableResource<Unit>> =
        MutableLiveData()

    private val messengerContactsModel: MessengerContactsModel
    private val messengerContactProvider: MessengerContactProvider

    /**
     * Both dependencies come from the Toothpick injector during construction, so the injector must
     * be ready before this view model is created.
     */
    init {
        val injector = SmartHubToothpick.injector
        messengerContactsModel = injector.getInstance(MessengerContactsModel::class.java)
        messengerContactProvider = injector.getInstance(MessengerContactProvider::class.java)
    }

    /**
     * Reads only the latest state. It is true between a validateContacts call's subscribe and its
     * result, and false before any call or after success or error.
     */
    fun validateContactsIsLoading(): Boolean {
        return validateContacts.value?.status == LoadableResource.Status.LOADING
    }

    /**
     * forceRefresh defaults to false and is passed to the model unchanged, so what it changes
     * depends on the model.
     */
    fun getMessengerContacts(email: String, forceRefresh: Boolean = false) {
        Single.fromCallable { messengerContactsModel.getMessengerContacts(email, forceRefresh) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<Collection<RegisteredContact>> {
                override fun onError(error: Throwable) {
                    liveMessengerContacts.value = LoadableResource.error(error)
                }

                // onSubscribe runs synchronously on the caller's thread before the io work starts,
                // so loading is always published first. Callers must be on the main thread,
                // because LiveData.value may only be set there.
                override fun onSubscribe(d: Disposable) {
                    liveMessengerContacts.value = LoadableResource.loading()
                }

                override fun onSuccess(data: Collection<RegisteredContact>) {
                    liveMessengerContacts.value = LoadableResource.success(data)
                }
            })
    }

    fun deleteContacts(contacts: List<RegisteredContact>) {
        // Any result of the provider call is dropped, and return@fromCallable makes the lambda
        // yield Unit so it matches the SingleObserver<Unit> below.
        Single.fromCallable {
            messengerContactProvider.deleteContacts(contacts)
            return@fromCallable
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<Unit> {
                override fun onError(error: Throwable) {
                    deleteContacts.value = LoadableResource.error(error)
                }

                override fun onSubscribe(d: Disposable) {
                    deleteContacts.value = LoadableResource.loading()
                }

                override fun onSuccess(u: Unit) {
                    // The model's contacts are pruned only after the server delete succeeded, and
                    // on the main thread. On error the model keeps them.
                    messengerContactsModel.removeContacts(contacts)
                    deleteContacts.value = LoadableResource.success(u)
                }
            })
    }

    fun validateContacts(code: String, contacts: List<RegisteredContact>) {
        // On success the provider's returned list is published, not the input list.
        Single.fromCallable { messengerContactProvider.validateContacts(code, contacts) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<List<RegisteredContact>> {
                override fun onError(error: Throwable) {
                    validateContacts.value = LoadableResource.error(error)
                }

                override fun onSubscribe(d: Disposable) {
                    validateContacts.value = LoadableResource.loading()
                }

                override fun onSuccess(data: List<RegisteredContact>) {
                    validateContacts.value = LoadableResource.success(data)
                }
            })
    }

    fun sendNewVerificationCode(contacts: List<RegisteredContact>) {
        // Yields Unit, so observers learn only whether the send succeeded or failed.
        Single.fromCallable {
            messengerContactProvider.sendNewVerificationCode(contacts)
            return@fromCallable
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<Unit> {
                override fun onError(error: Throwable) {
                    resendVerificationCodeContacts.value = LoadableResource.error(error)
                }

                override fun onSubscribe(d: Disposable) {
                    resendVerificationCodeContacts.value = LoadableResource.loading()
                }

                override fun onSuccess(u: Unit) {
                    resendVerificationCodeContacts.value = LoadableResource.success(u)
                }
            })
    }

    fun getSmsContactBlockedStatus(phoneNumber: String, email: String) {
        // Wraps the raw phone number as an SMS transport so the provider looks up that number's
        // blocked status for this email.
        val transport = MessengerTransport(MessengerTransportType.SMS, phoneNumber)
        Single.fromCallable {
            messengerContactProvider.getContactBlockedStatus(transport, email)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<ContactBlockedStatus> {

                override fun onSubscribe(d: Disposable) {
                    liveSmsContactBlockedStatus.value = LoadableResource.loading()
                }

                override fun onSuccess(contactBlockedStatus: ContactBlockedStatus) {
                    liveSmsContactBlockedStatus.value =
                        LoadableResource.success(contactBlockedStatus)
                }

                override fun onError(e: Throwable) {
                    liveSmsContactBlockedStatus.value = LoadableResource.error(e)
                }
            })
    }
}

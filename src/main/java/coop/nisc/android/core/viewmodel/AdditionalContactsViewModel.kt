/*
 * Exposes the UI state of four operations on registered messenger contacts: loading a user's
 * additional contacts, deleting contacts, validating contacts with a code, and resending
 * verification codes. Each public method wraps one blocking call to the contacts model or provider
 * in an RxJava Single. That Single runs on the IO scheduler and delivers its result on the Android
 * main thread. The method then writes loading, success or error into the LiveData that belongs to
 * that operation. Both dependencies are pulled from the SmartHubToothpick injector at
 * construction, so that injector must be ready before this view model is created.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.provider.Injector
import coop.nisc.android.core.model.AdditionalContactsModel
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.server.provider.MessengerContactProvider

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AdditionalContactsViewModel : ViewModel() {

    /**
     * Observers read loading, success with the contacts, or error from here; the value stays null
     * until getAdditionalContacts is first called.
     */
    var liveAdditonalContacts: MutableLiveData<LoadableResource<Collection<RegisteredContact>>> = MutableLiveData()
    var liveDeleteContacts: MutableLiveData<LoadableResource<Unit>> = MutableLiveData()
    var liveValidateContacts: MutableLiveData<LoadableResource<List<RegisteredContact>>> = MutableLiveData()
    var liveResendVerificationCodeContacts: MutableLiveData<LoadableResource<Unit>> =
        MutableLiveData()

    private val additionalContactsModel: AdditionalContactsModel
    private val messengerContactProvider: MessengerContactProvider

    init {
        val injector: Injector = SmartHubToothpick.injector
        additionalContactsModel = injector.getInstance(AdditionalContactsModel::class.java)
        messengerContactProvider = injector.getInstance(MessengerContactProvider::class.java)
    }

    fun validateContactsIsLoading(): Boolean {
        // Returns false when no validation has started yet, because a null value gives a null
        // status.
        return liveValidateContacts.value?.status == LoadableResource.Status.LOADING
    }

    /**
     * forceRefresh is handed to the model unchanged and defaults to false.
     */
    fun getAdditionalContacts(email: String, forceRefresh: Boolean = false) {
        Single.fromCallable<Collection<RegisteredContact>> {
            additionalContactsModel.getAdditionalContacts(email, forceRefresh)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<Collection<RegisteredContact>> {
                // onSubscribe runs synchronously on the calling thread, not the IO thread, so this
                // setValue requires the method to be called from the main thread.
                override fun onSubscribe(d: Disposable) {
                    liveAdditonalContacts.value = LoadableResource.loading()
                }

                // Success and error arrive on the main thread because of observeOn, so setting the
                // value directly here is allowed.
                override fun onSuccess(data: Collection<RegisteredContact>) {
                    liveAdditonalContacts.value = LoadableResource.success(data)
                }

                override fun onError(error: Throwable) {
                    liveAdditonalContacts.value = LoadableResource.error(error)
                }
            })
    }

    fun deleteContacts(contacts: List<RegisteredContact>) {
        Single.fromCallable {
            // Runs on the IO thread; any exception it throws is routed to onError below instead of
            // crashing the caller.
            messengerContactProvider.deleteContacts(contacts)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<Unit> {
                override fun onSubscribe(d: Disposable) {
                    liveDeleteContacts.value = LoadableResource.loading()

                }

                override fun onSuccess(u: Unit) {
                    // The model's copy is trimmed only after the server delete succeeds, and
                    // before observers see success, so anything reacting to success finds the
                    // model already without these contacts.
                    additionalContactsModel.removeContacts(contacts)
                    liveDeleteContacts.value = LoadableResource.success(u)
                }

                override fun onError(error: Throwable) {
                    // On failure the model is left untouched, so the contacts still appear as
                    // present locally.
                    liveDeleteContacts.value = LoadableResource.error(error)
                }
            })
    }

    fun validateContacts(code: String, contacts: List<RegisteredContact>) {
        Single.fromCallable {
            // The provider's returned list, not the input list, is what observers receive on
            // success.
            messengerContactProvider.validateContacts(code, contacts)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<List<RegisteredContact>> {
                override fun onSubscribe(d: Disposable) {
                    liveValidateContacts.value = LoadableResource.loading()
                }

                override fun onSuccess(data: List<RegisteredContact>) {
                    liveValidateContacts.value = LoadableResource.success(data)
                }

                override fun onError(error: Throwable) {
                    liveValidateContacts.value = LoadableResource.error(error)
                }
            })
    }

    /**
     * Only reports whether the request finished; no contact data is returned or changed locally.
     */
    fun sendNewVerificationCode(contacts: List<RegisteredContact>) {
        Single.fromCallable {
            messengerContactProvider.sendNewVerificationCode(contacts)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<Unit> {
                override fun onSubscribe(d: Disposable) {
                    liveResendVerificationCodeContacts.value = LoadableResource.loading()
                }

                override fun onSuccess(u: Unit) {
                    liveResendVerificationCodeContacts.value = LoadableResource.success(u)
                }

                override fun onError(error: Throwable) {
                    liveResendVerificationCodeContacts.value = LoadableResource.error(error)
                }
            })
    }
}

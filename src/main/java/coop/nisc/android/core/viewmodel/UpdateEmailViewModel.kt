/*
 * Runs login-email and sign-in requests off the main thread and publishes each request's progress
 * to a LiveData that the screen observes. Four methods wrap a blocking provider or manager call in
 * an RxJava Single that runs on the IO scheduler and delivers on the main thread, while the OAuth
 * login uses a coroutine in viewModelScope. Each request writes loading and then either success or
 * error to its own LiveData, so requests of different kinds never overwrite each other's state.
 * The three loading checks read that state, so a caller can tell whether a request of that kind is
 * still in flight.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.userprofile.ChangeUnvalidatedEmailResult
import coop.nisc.android.core.pojo.userprofile.ChangeValidatedEmailResult
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.server.provider.AccountProvider
import coop.nisc.android.core.server.provider.MessengerContactProvider
import coop.nisc.android.core.server.response.OAuthLoginResponse

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateEmailViewModel : ViewModel() {

    var liveEmailStatusData : MutableLiveData<LoadableResource<String>> = MutableLiveData()
    var liveChangeUnvalidatedEmailData : MutableLiveData<LoadableResource<ArrayList<ChangeUnvalidatedEmailResult>>> = MutableLiveData()
    var liveChangeValidatedEmailData : MutableLiveData<LoadableResource<ChangeValidatedEmailResult>> = MutableLiveData()
    var liveUserProfileData : MutableLiveData<LoadableResource<Unit>> = MutableLiveData()
    var liveOAuthLoginResponse : MutableLiveData<LoadableResource<OAuthLoginResponse>> = MutableLiveData()

    private val messengerContactProvider: MessengerContactProvider
    private val userProfileManager: UserProfileManager
    private val accountProvider: AccountProvider

    /**
     * Dependencies come from the SmartHubToothpick injector once, at construction, so the
     * ViewModel keeps a no-argument constructor.
     */
    init {
        messengerContactProvider = SmartHubToothpick.getInjector().getInstance(
            MessengerContactProvider::class.java)
        userProfileManager = SmartHubToothpick.getInjector().getInstance(
            UserProfileManager::class.java)

        accountProvider = SmartHubToothpick.getInjector().getInstance(
            AccountProvider::class.java)
    }

    fun getEmailStatus(email: String) {
        // fromCallable defers the provider call until subscription, so it runs on the IO thread
        // chosen by subscribeOn, and an exception it throws reaches onError instead of escaping.
        Single.fromCallable { messengerContactProvider.emailStatus(email) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<String> {
                // onSubscribe runs on the subscribing thread, because observeOn does not move it,
                // and LiveData.setValue requires the main thread. This method and the other three
                // Rx methods must therefore be called from the main thread.
                override fun onSubscribe(d: Disposable) {
                    liveEmailStatusData.value = LoadableResource.loading()
                }

                // Success and error arrive on the main thread through observeOn, so assigning
                // value directly here is allowed.
                override fun onSuccess(data: String) {
                    liveEmailStatusData.value = LoadableResource.success(data)
                }

                override fun onError(error: Throwable) {
                    liveEmailStatusData.value = LoadableResource.error(error)
                }
            })
    }

    /**
     * Uses the same flow as getEmailStatus: the code and contacts go to the provider unchanged,
     * and the whole result list is published in one success state.
     */
    fun changeUnvalidatedLoginEmail(code: String, contacts: List<RegisteredContact>) {
        Single.fromCallable { messengerContactProvider.changeUnvalidatedLoginEmail(code, contacts) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<ArrayList<ChangeUnvalidatedEmailResult>> {
                override fun onSubscribe(d: Disposable) {
                    liveChangeUnvalidatedEmailData.value = LoadableResource.loading()
                }

                override fun onSuccess(data: ArrayList<ChangeUnvalidatedEmailResult>) {
                    liveChangeUnvalidatedEmailData.value = LoadableResource.success(data)
                }

                override fun onError(error: Throwable) {
                    liveChangeUnvalidatedEmailData.value = LoadableResource.error(error)
                }
            })
    }

    /**
     * Uses the same flow, with the old and new user names and the password passed straight to the
     * provider.
     */
    fun changeValidatedLoginEmail(oldUser: String, newUser: String, password: String) {
        Single.fromCallable { messengerContactProvider.changeValidatedLoginEmail(oldUser, newUser, password) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<ChangeValidatedEmailResult> {
                override fun onSubscribe(d: Disposable) {
                    liveChangeValidatedEmailData.value = LoadableResource.loading()
                }

                override fun onSuccess(status: ChangeValidatedEmailResult) {
                    liveChangeValidatedEmailData.value = LoadableResource.success(status)
                }

                override fun onError(error: Throwable) {
                    liveChangeValidatedEmailData.value = LoadableResource.error(error)
                }
            })
    }

    /**
     * The result is Unit, so the success state only signals that profile setup finished and
     * carries no data.
     */
    fun initUserProfile(email: String) {
        Single.fromCallable { userProfileManager.initUserProfile(email) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<Unit> {
                override fun onSubscribe(d: Disposable) {
                    liveUserProfileData.value = LoadableResource.loading()
                }

                override fun onSuccess(status: Unit) {
                    liveUserProfileData.value = LoadableResource.success(status)
                }

                override fun onError(error: Throwable) {
                    liveUserProfileData.value = LoadableResource.error(error)
                }
            })
    }

    fun performOAuthLogin(username: String, password: String) {
        // The coroutine starts on IO inside viewModelScope and is cancelled when the ViewModel is
        // cleared. Each LiveData write switches to Main because setValue needs the main thread,
        // so, unlike the Rx methods, this one can be called from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                liveOAuthLoginResponse.value = LoadableResource.loading()
            }

            try {
                val response = accountProvider.oAuthLogin(username, password, null, true)

                withContext(Dispatchers.Main) {
                    liveOAuthLoginResponse.value = LoadableResource.success(response)
                }
            } catch (e : Exception) {
                withContext(Dispatchers.Main) {
                    liveOAuthLoginResponse.value = LoadableResource.error(e)
                }
            }
        }
    }

    /**
     * This is true only while the latest state is LOADING. It is false before any request, when
     * value is null, and after success or error; the two checks below work the same way.
     */
    fun emailStatusLoading() : Boolean {
        return liveEmailStatusData.value?.status == LoadableResource.Status.LOADING
    }

    fun changeValidatedEmailLoading() : Boolean {
        return liveChangeValidatedEmailData.value?.status == LoadableResource.Status.LOADING
    }

    fun changeUnvalidatedEmailLoading() : Boolean {
        return liveChangeUnvalidatedEmailData.value?.status == LoadableResource.Status.LOADING
    }
}

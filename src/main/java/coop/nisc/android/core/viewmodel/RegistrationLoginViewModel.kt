/*
 * Runs a blocking login request off the main thread and reports its progress through a LiveData
 * that the UI observes. login wraps the model's login call in a Single that runs on the IO
 * scheduler and delivers on the main thread, then writes loading, success or error states into
 * loginEvent. isLoading reads the current state back from that same LiveData. Both collaborators
 * are fetched from the Toothpick injector once, when the view model is built.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.model.RegistrationLoginModel
import coop.nisc.android.core.pojo.two_factor_auth.AuthenticationRequest
import coop.nisc.android.core.server.provider.AccountProvider
import coop.nisc.android.core.server.response.LoginResponse
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RegistrationLoginViewModel : ViewModel() {
    private val registrationLoginModel: RegistrationLoginModel
    private val accountProvider: AccountProvider
    val loginEvent = MutableLiveData<LoadableResource<LoginResponse>>()

    init {
        val injector = SmartHubToothpick.injector
        registrationLoginModel = injector.getInstance(RegistrationLoginModel::class.java)
        accountProvider = injector.getInstance(AccountProvider::class.java)
    }

    fun login(authenticationRequest: AuthenticationRequest) {
        Single.fromCallable { registrationLoginModel.login(authenticationRequest) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object: SingleObserver<LoginResponse> {
                override fun onSubscribe(d: Disposable) {
                    // Runs synchronously on the thread that calls login, so login must be called
                    // on the main thread for this LiveData write to succeed.
                    loginEvent.value = LoadableResource.loading()
                }

                override fun onSuccess(value: LoginResponse) {
                    loginEvent.value = LoadableResource.success(value)
                }

                override fun onError(t: Throwable) {
                    loginEvent.value = LoadableResource.error(t)
                }

            })
    }

    val isLoading: Boolean
        get() = loginEvent.value?.status === LoadableResource.Status.LOADING
}

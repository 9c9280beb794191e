/*
 * Checks a list of service order type verifiers through ContactProvider off the main thread. It
 * publishes the outcome as a loading, success or error LoadableResource on a SingleLiveEvent,
 * which callers read through getLiveVerifiers.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.ViewModel

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.contactus.ServiceOrderTypeVerifier
import coop.nisc.android.core.server.provider.ContactProvider

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ServiceOrderProviderViewModel : ViewModel() {

    private val contactProvider: ContactProvider = SmartHubToothpick.injector.getInstance(
        ContactProvider::class.java
    )


    private val liveVerifiers = SingleLiveEvent<LoadableResource<List<ServiceOrderTypeVerifier>>>()

    fun getLiveVerifiers(): SingleLiveEvent<LoadableResource<List<ServiceOrderTypeVerifier>>> = liveVerifiers

    /**
     * The re-emitted value is replaced right away by loading, because subscribeWith calls
     * onSubscribe synchronously; both writes need the caller to be on the main thread.
     */
    fun verifyServiceOrderTypes(verifiers: List<ServiceOrderTypeVerifier>) {
        // Re-emit the current value to observers before starting a new request
        if (liveVerifiers.value != null) liveVerifiers.value = liveVerifiers.value
        // The blocking verify call starts only at subscribeWith and runs on an io thread; an
        // exception or a null result reaches onError.
        val single: Single<List<ServiceOrderTypeVerifier>> = Single.fromCallable {
            contactProvider.verifyServiceOrderTypes(verifiers)
        }
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<List<ServiceOrderTypeVerifier>> {
                    override fun onSubscribe(d: Disposable) {
                        liveVerifiers.value = LoadableResource.loading()
                    }

                    // Delivered on the main thread through observeOn, so setting value directly is
                    // allowed here.
                    override fun onSuccess(result: List<ServiceOrderTypeVerifier>) {
                        liveVerifiers.value = LoadableResource.success(result)
                    }

                    override fun onError(error: Throwable) {
                        liveVerifiers.value = LoadableResource.error(error)
                    }
                })
    }
}

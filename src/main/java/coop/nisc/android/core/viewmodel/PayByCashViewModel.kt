/*
 * Loads nearby cash-payment locations and a barcode key from PayByCashProvider and publishes each
 * to its own LiveData as loading, then success or error. Each blocking provider call runs on the
 * io scheduler, and its result comes back on the Android main thread. Location results stay in the
 * LiveData, so a repeat request reuses them unless forced.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.paybycash.NearbyLocation
import coop.nisc.android.core.pojo.paybycash.NearbyLocationRequest
import coop.nisc.android.core.server.provider.PayByCashProvider

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class PayByCashViewModel : ViewModel() {
    val storeLocationsLiveData = MutableLiveData<LoadableResource<ArrayList<NearbyLocation>>>()
    val barCodeLiveData = MutableLiveData<LoadableResource<String>>()
    private val payByCashProvider =
        SmartHubToothpick.getInjector().getInstance(PayByCashProvider::class.java)

    fun getNearbyLocations(
        nearbyLocationRequest: NearbyLocationRequest,
        forceRefresh: Boolean
    ): MutableLiveData<LoadableResource<ArrayList<NearbyLocation>>> {

        // A null value means no request has started yet. Once loading, success or error is held,
        // later calls reuse it unless forceRefresh is true. For example, a held error with
        // forceRefresh false returns that same error.
        if (storeLocationsLiveData.value == null || forceRefresh) {
            Single.fromCallable { payByCashProvider.getNearbyLocations(nearbyLocationRequest) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<ArrayList<NearbyLocation>> {
                    override fun onSubscribe(d: Disposable) {
                        // onSubscribe runs on the thread that called subscribeWith, before the io
                        // work starts. Setting value here therefore needs the caller to be on the
                        // main thread.
                        storeLocationsLiveData.value = LoadableResource.loading()
                    }

                    override fun onSuccess(value: ArrayList<NearbyLocation>) {
                        storeLocationsLiveData.value = LoadableResource.success(value)
                    }

                    override fun onError(throwable: Throwable) {
                        storeLocationsLiveData.value = LoadableResource.error(throwable)
                    }

                })
        }
        // The same LiveData instance is returned on every call, so observers attached earlier also
        // receive the new states.
        return storeLocationsLiveData
    }

    /**
     * Has no cache check, so every call starts a new fetch. Nothing is returned; callers observe
     * barCodeLiveData instead.
     */
    fun generateBarcodeKey(accountNumber: String) {

        Single.fromCallable { payByCashProvider.generateBarcodeKey(accountNumber) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                    barCodeLiveData.value = LoadableResource.loading()
                }

                override fun onSuccess(value: String) {
                    barCodeLiveData.value = LoadableResource.success(value)
                }

                override fun onError(throwable: Throwable) {
                    barCodeLiveData.value = LoadableResource.error(throwable)
                }

            })
    }


}

/*
 * Submits a payment extension to CreatePaymentExtensionModel on an IO thread and reports the
 * Boolean result through createdPaymentExtension on the main thread. A success resource can still
 * hold false, so observers must read the Boolean inside a success resource, not just its status.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.model.CreatePaymentExtensionModel
import coop.nisc.android.core.pojo.payment.PaymentExtension
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CreatePaymentExtensionViewModel : ViewModel() {

    val createdPaymentExtension = MutableLiveData<LoadableResource<Boolean>>()
    private val createPaymentExtensionModel: CreatePaymentExtensionModel

    init {
        val injector = SmartHubToothpick.injector
        createPaymentExtensionModel = injector.getInstance(CreatePaymentExtensionModel::class.java)
    }

    fun createPaymentExtension(paymentExtension: PaymentExtension?) {
        // A null extension is ignored outright: no loading, success or error is emitted, so
        // observers keep whatever value they last had.
        if (paymentExtension != null) {
            val single = Single.fromCallable { createPaymentExtensionModel.createPaymentExtension(paymentExtension) }
            single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : SingleObserver<Boolean> {
                        // Runs on the calling thread before the IO work starts, so setting value
                        // here requires createPaymentExtension to be called from the main thread.
                        override fun onSubscribe(d: Disposable) {
                            createdPaymentExtension.value = LoadableResource.loading()
                        }

                        override fun onSuccess(succeeded: Boolean) {
                            createdPaymentExtension.value = LoadableResource.success(succeeded)
                        }

                        override fun onError(throwable: Throwable) {
                            createdPaymentExtension.value = LoadableResource.error(throwable)
                        }
                    })
        }
    }
}

/*
 * Fetches the billing history overview for one account on the io scheduler and publishes loading,
 * success or error on liveBills from the main thread. There is no caching: each getBills call
 * starts a new request and writes into the same LiveData instance.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.bill.BillingHistoryOverview
import coop.nisc.android.core.server.provider.BillingProvider

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BillHistoryViewModel : ViewModel() {
    var liveBills: MutableLiveData<LoadableResource<List<BillingHistoryOverview>>> = MutableLiveData()

    var billingProvider: BillingProvider =
        SmartHubToothpick.injector.getInstance(BillingProvider::class.java)

    /**
     * This must be called on the main thread because onSubscribe sets liveBills.value on the
     * calling thread. The account number is read inside the callable, so on the io thread.
     */
    fun getBills(account: Account) {
        val observable = Single.fromCallable {
            billingProvider.getBillHistoryOverview(account.summary.id.acctNbr)
        }

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
            object : SingleObserver<List<BillingHistoryOverview>> {
                override fun onSubscribe(@NonNull d: Disposable) {
                    liveBills.value = LoadableResource.loading()
                }

                override fun onSuccess(@NonNull bills: List<BillingHistoryOverview>) {
                    liveBills.value = LoadableResource.success(bills)
                }

                override fun onError(@NonNull e: Throwable) {
                    liveBills.value = LoadableResource.error(e)
                }
            })
    }
}

/*
 * Loads accounts for the given service map through the injected AccountRetrievalModel on the io
 * scheduler. It posts loading, then the retrieval result or the error, to liveAccounts on the main
 * thread. Each call starts a new independent load, and whichever finishes last leaves its value in
 * liveAccounts.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.account.AccountRetrievalResult
import coop.nisc.android.core.pojo.account.AccountServiceMap

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class MeterReadingsViewModel : ViewModel() {
    val liveAccounts = MutableLiveData<LoadableResource<AccountRetrievalResult>>()
    private val accountRetrievalModel =
        SmartHubToothpick.injector.getInstance(AccountRetrievalModel::class.java)

    fun loadAccounts(accountServiceMap: AccountServiceMap) {
        val single = Single.fromCallable {
            // The first four arguments are fixed at true, true, false and null, so only the
            // service map varies between calls.
            accountRetrievalModel.getAccounts(
                true,
                true,
                false,
                null,
                accountServiceMap
            )
        }
        single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<AccountRetrievalResult> {
                override fun onSuccess(result: AccountRetrievalResult) {
                    liveAccounts.value = LoadableResource.success(result)
                }

                // Called synchronously on the caller's thread before retrieval starts, so
                // loadAccounts must be called on the main thread for this assignment to be
                // allowed.
                override fun onSubscribe(d: Disposable) {
                    liveAccounts.value = LoadableResource.loading()
                }

                override fun onError(error: Throwable) {
                    liveAccounts.value = LoadableResource.error(error)
                }
            })
    }
}

/*
 * Loads the user's accounts with a coroutine and copies an auto-pay payment method through RxJava,
 * exposing each operation as a LoadableResource. Account loading posts to
 * liveAccountRetrievalResult from the IO dispatcher, while the copy sets liveCopyValue on the main
 * thread. The two operations share no state and can be called in any order.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.model.CopyAutoPayMethodModel
import coop.nisc.android.core.pojo.account.AccountRetrievalResult
import coop.nisc.android.core.pojo.payment.NiscEAcct
import coop.nisc.android.core.ui.adapter.AccountAndPaymentAdapter
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CopyAutoPayViewModel : ViewModel() {

    val liveAccountRetrievalResult: MutableLiveData<LoadableResource<AccountRetrievalResult>> = MutableLiveData()
    val liveCopyValue = SingleLiveEvent<LoadableResource<Int>>()
    val accountsAndPayments = ArrayList<AccountAndPaymentAdapter.AccountAndPayment>()
    private val copyAutoPayMethodModel: CopyAutoPayMethodModel
    private val accountRetrievalModel: AccountRetrievalModel

    init {
        val injector = SmartHubToothpick.injector
        copyAutoPayMethodModel = injector.getInstance(CopyAutoPayMethodModel::class.java)
        accountRetrievalModel = injector.getInstance(AccountRetrievalModel::class.java)
    }

    fun retrieveAccountData() {
        // postValue is needed here because the coroutine below posts from an IO thread. LiveData
        // keeps only the last pending posted value, so a fetch that finishes before the main
        // thread dispatches can replace loading with the result without loading ever being seen.
        liveAccountRetrievalResult.postValue(LoadableResource.loading())
        viewModelScope.launch(Dispatchers.IO)  {
            try {
                val accountRetrievalResult = accountRetrievalModel.getAccounts(true, true, true, null, null)
                liveAccountRetrievalResult.postValue(LoadableResource.success(accountRetrievalResult))
            } catch (error: Throwable) {
                liveAccountRetrievalResult.postValue(LoadableResource.error(error))
            }
        }
    }

    /**
     * gatewayRefIdToCopy and cancel are forwarded unchanged to the model, and its Int result
     * becomes the success value. A call that passes only paymentMethods uses null and false.
     */
    fun copyAutoPayMethod(gatewayRefIdToCopy: String? = null, cancel: Boolean = false, paymentMethods: List<NiscEAcct>) {
        val single = Single.fromCallable { copyAutoPayMethodModel.copyAutoPayMethod(gatewayRefIdToCopy, cancel, paymentMethods)}
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<Int> {
                    // Runs on the calling thread before the IO work starts, so copyAutoPayMethod
                    // must be called from the main thread for this assignment to work.
                    override fun onSubscribe(d: Disposable) {
                        liveCopyValue.value =  LoadableResource.loading()
                    }

                    override fun onSuccess(result: Int) {
                        liveCopyValue.value = LoadableResource.success(result)
                    }

                    override fun onError(error: Throwable) {
                        liveCopyValue.value =  LoadableResource.error(error)
                    }
                })
    }

}

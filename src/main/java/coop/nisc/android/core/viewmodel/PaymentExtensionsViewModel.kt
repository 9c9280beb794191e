/*
 * Fetches payment-extension data and account lists through two injected retrieval models and
 * exposes each result as a LoadableResource that goes from loading to success or error. Every
 * fetch wraps a blocking model call in a Single that runs on the io scheduler and reports success
 * or error on the main thread. Extension results go to SingleLiveEvent holders, and account lists
 * go to MutableLiveData. Only getAccounts skips the fetch when a value is already held.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.model.retrievalmodel.PaymentExtensionRetrievalModel
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountRetrievalResult
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.util.UtilAccount

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.util.ArrayList

class PaymentExtensionsViewModel : ViewModel() {
    val liveNewPaymentExtenion = SingleLiveEvent<LoadableResource<PaymentExtension>>()
    /**
     * Declared var, so the instance can be replaced. Observers attached to an old instance would
     * then stop seeing results from getPaymentExtensions.
     */
    var livePaymentExtensions = SingleLiveEvent<LoadableResource<ArrayList<PaymentExtension>>>()
    val liveEligibleAccounts = MutableLiveData<LoadableResource<List<String>>>()
    val liveActiveAccounts = MutableLiveData<LoadableResource<List<Account>>>()

    private val paymentExtensionRetrievalModel: PaymentExtensionRetrievalModel
    private val accountRetrievalModel: AccountRetrievalModel

    /**
     * Both vals have no initializer, so they must be assigned here; the injector lookup runs once
     * per ViewModel.
     */
    init {
        SmartHubToothpick.getInjector().run {
            paymentExtensionRetrievalModel =
                    getInstance(PaymentExtensionRetrievalModel::class.java)
            accountRetrievalModel = getInstance(AccountRetrievalModel::class.java)
        }
    }

    /**
     * Gets the [List] of [Account] objects across all the accounts the
     * logged in user has on file via [Single.fromCallable], then publishes
     * the list to [liveActiveAccounts]. Nothing is fetched once a value is present.
     */
    fun getAccounts(accountServiceMap: AccountServiceMap?): LiveData<LoadableResource<List<Account>>> {
        // A held error also counts as a value, so after a failed fetch later calls return that
        // error. accountServiceMap is used only by the call that actually fetches.
        if (liveActiveAccounts.value == null) {
            val single = Single.fromCallable {
                accountRetrievalModel.getAccounts(true, true, false, null, accountServiceMap)
            }

            single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<AccountRetrievalResult> {
                    // onSubscribe runs synchronously on the calling thread, so every fetch in this
                    // class must be started from the main thread for this assignment to be valid.
                    override fun onSubscribe(d: Disposable) {
                        liveActiveAccounts.value = LoadableResource.loading()
                    }

                    override fun onSuccess(result: AccountRetrievalResult) {
                        // A null accounts list becomes an empty list, so observers get success
                        // with no items instead of null. Otherwise the list goes through
                        // UtilAccount.getUniqueAccounts.
                        val accountList = if (result.accounts != null) {
                            UtilAccount.getUniqueAccounts(result.accounts)
                        } else {
                            ArrayList()
                        }

                        liveActiveAccounts.value = LoadableResource.success(accountList)
                    }

                    override fun onError(e: Throwable) {
                        liveActiveAccounts.value = LoadableResource.error(e)
                    }
                })
        }
        return liveActiveAccounts
    }

    /**
     * Gets the [List] of account numbers that are eligible for a payment
     * extension for the given email, then publishes it to [liveEligibleAccounts]
     *
     * @return [liveEligibleAccounts]
     */
    fun getEligibleAccounts(email: String): LiveData<LoadableResource<List<String>>> {
        // No cache check: each call re-requests for the given email. Overlapping calls both
        // publish, in the order they complete.
        Single.fromCallable {
            paymentExtensionRetrievalModel.getEligibleAccounts(email)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<List<String>> {
                override fun onSubscribe(d: Disposable) {
                    liveEligibleAccounts.value = LoadableResource.loading()
                }

                override fun onSuccess(accounts: List<String>) {
                    liveEligibleAccounts.value = LoadableResource.success(accounts)
                }

                override fun onError(throwable: Throwable) {
                    liveEligibleAccounts.value = LoadableResource.error(throwable)
                }
            })

        // By the time this returns, onSubscribe has already set loading, so a new observer sees
        // loading rather than the previous result.
        return liveEligibleAccounts
    }

    /**
     * Gets the [ArrayList] of [PaymentExtension] objects on the io thread,
     * observes on the main thread, then publishes the result to [livePaymentExtensions]
     */
    fun getPaymentExtensions(forceRefresh: Boolean = false) {
        // forceRefresh is passed straight to the retrieval model, and this class keeps no list
        // cache of its own. The method returns nothing, so callers observe livePaymentExtensions.
        Single.fromCallable {
            paymentExtensionRetrievalModel.getPaymentExtensions(forceRefresh)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<ArrayList<PaymentExtension>> {
                override fun onSubscribe(d: Disposable) {
                    livePaymentExtensions.value = LoadableResource.loading()
                }

                override fun onSuccess(result: ArrayList<PaymentExtension>) {
                    livePaymentExtensions.value = LoadableResource.success(result)
                }

                override fun onError(error: Throwable) {
                    livePaymentExtensions.value = LoadableResource.error(error)
                }

            })
    }

    /**
     * Gets the model info for the view based on user entry, and publishes the model info to [liveNewPaymentExtenion]
     */
    fun getNewPaymentExtension(accountNumber: String, extensionAmount: BigDecimal) {

        // The explicit type argument makes this a Single<PaymentExtension> to match the observer
        // below. extensionAmount is passed on unchanged, with no zero or negative check here.
        Single.fromCallable<PaymentExtension> {
            paymentExtensionRetrievalModel.getNewPaymentExtensionModel(accountNumber, extensionAmount)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<PaymentExtension> {
                override fun onSubscribe(d: Disposable) {
                    liveNewPaymentExtenion.value = LoadableResource.loading()
                }

                override fun onSuccess(paymentExtension: PaymentExtension) {
                    liveNewPaymentExtenion.value = LoadableResource.success(paymentExtension)
                }

                override fun onError(throwable: Throwable) {
                    liveNewPaymentExtenion.value = LoadableResource.error(throwable)
                }
            })
    }
}

/*
 * Loads bill pay data in a fixed chain of accounts, then customers, then payment extensions, and
 * publishes the combined result in liveBillPayData. Each step runs its model call on the io
 * scheduler and handles the result on the main thread, where it starts the next step.
 * getBillPayData writes email and forceRefresh into fields that the later steps read, then starts
 * the chain. Only a failed account load posts an error. Customer and extension failures are
 * replaced with empty lists, so the chain still ends in a success.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.model.CustomerRetrievalModel
import coop.nisc.android.core.model.retrievalmodel.PaymentExtensionRetrievalModel
import coop.nisc.android.core.pojo.account.AccountRetrievalResult
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.payment.PaymentExtension

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Holds the results of each step in fields until the last step packs them into one BillPayData,
 * which is posted to observers.
 */
class BillPayViewModel: ViewModel() {
    val liveBillPayData = MutableLiveData<LoadableResource<BillPayData>>()
    /**
     * These results stay set between calls, so a rerun overwrites them step by step as each
     * request finishes.
     */
    private var accounts: AccountRetrievalResult? = null
    private var customers: List<Customer>? = null
    private var paymentExtensions: ArrayList<PaymentExtension>? = null
    var customerModel = SmartHubToothpick.getInjector().getInstance(CustomerRetrievalModel::class.java)
    var accountModel = SmartHubToothpick.getInjector().getInstance(AccountRetrievalModel::class.java)
    var paymentExtensionRetrievalModel = SmartHubToothpick.getInjector().getInstance(PaymentExtensionRetrievalModel::class.java)
    /**
     * The chained steps read these fields at the moment their callable runs, not when the chain
     * starts.
     */
    private var email = ""
    private var forceRefresh = true

    class BillPayData(
        val accountRetrievalResult: AccountRetrievalResult?,
        val customers: List<Customer>?,
        val extensions: List<PaymentExtension>?
    ) {

    }

    /**
     * First link of the chain: customerIds is carried through untouched so getCustomers can filter
     * with it. On error the chain stops here, and customers and extensions are not fetched on that
     * run.
     */
    private fun getAccounts(accountServiceMap: AccountServiceMap?, customerIds: ArrayList<String>?){
        Single.fromCallable { accountModel.getAccounts(forceRefresh, true, true, null, accountServiceMap) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object: SingleObserver<AccountRetrievalResult>{
                override fun onError(error: Throwable) {
                    liveBillPayData.value = LoadableResource.error(error)
                }

                // Every step posts loading in onSubscribe, so one run can emit loading up to three
                // times before its single success.
                override fun onSubscribe(d: Disposable) { liveBillPayData.value = LoadableResource.loading() }

                override fun onSuccess(data: AccountRetrievalResult) {
                    this@BillPayViewModel.accounts = data
                    getCustomers(customerIds)
                }

            })
    }

    /**
     * Second link. Whether it succeeds or fails, it always goes on to getPaymentExtensions.
     */
    private fun getCustomers(customerIds: ArrayList<String>?){
        Single.fromCallable { customerModel.getCustomers(forceRefresh, email) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object: SingleObserver<List<Customer>>{
                override fun onError(error: Throwable) {
                    // A failed customer load becomes an empty list, so the screen still gets
                    // accounts and extensions instead of an error.
                    this@BillPayViewModel.customers = ArrayList()
                    getPaymentExtensions()
                }

                override fun onSubscribe(d: Disposable) { liveBillPayData.value = LoadableResource.loading() }

                override fun onSuccess(data: List<Customer>) {
                    // Example: if the model returns customers with ids A, B and C and customerIds
                    // is [B], only B remains. An empty customerIds list leaves no customers, and
                    // null keeps all of them.
                    this@BillPayViewModel.customers = data
                    // When specific customer ids are requested, keep only those customers
                    customerIds?.let { customerIdList ->
                        this@BillPayViewModel.customers = this@BillPayViewModel.customers?.filter { customer -> customerIdList.contains(customer.id) }
                    }
                    getPaymentExtensions()
                }
            })
    }

    /**
     * Last link. Both branches post success with whatever accounts and customers the earlier steps
     * stored.
     */
    private fun getPaymentExtensions(){
        Single.fromCallable { paymentExtensionRetrievalModel.getPaymentExtensions(forceRefresh) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object: SingleObserver<ArrayList<PaymentExtension>>{
                override fun onError(error: Throwable) {
                    this@BillPayViewModel.paymentExtensions = ArrayList()
                    liveBillPayData.value = LoadableResource.success(BillPayData(accounts, customers, paymentExtensions))
                }

                override fun onSubscribe(d: Disposable) { liveBillPayData.value = LoadableResource.loading() }

                override fun onSuccess(data: ArrayList<PaymentExtension>) {
                    this@BillPayViewModel.paymentExtensions = data
                    liveBillPayData.value = LoadableResource.success(BillPayData(accounts, customers, paymentExtensions))
                }
            })
    }

    /**
     * Returns the same LiveData instance on every call, so callers can observe it repeatedly. The
     * whole chain runs on each call. The refresh flag is only passed down to the models. Example:
     * the first call with forceRefresh false still sends true, because no value has been posted
     * yet.
     */
    fun getBillPayData(email: String, forceRefresh: Boolean, accountServiceMap: AccountServiceMap?, customerIds: ArrayList<String>?): MutableLiveData<LoadableResource<BillPayData>> {
        // Always load fresh data when nothing has been loaded yet
        val forceRefreshValue = forceRefresh || liveBillPayData.value == null
        this.email = email
        this.forceRefresh = forceRefreshValue
        getAccounts(accountServiceMap, customerIds)
        return liveBillPayData
    }
}

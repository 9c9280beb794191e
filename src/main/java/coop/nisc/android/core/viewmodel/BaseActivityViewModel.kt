/*
 * Loads the bill-pay data for an activity as a chain of three background requests and loads
 * contact-us options for a list of accounts. Each result is published as a LoadableResource on
 * LiveData. Each request runs on the io scheduler and is delivered on the main thread. Each
 * bill-pay observer stores its partial result in a private field and starts the next step, and the
 * last step bundles the stored fields into BillPayData. The public entry points start a load only
 * when their LiveData has no value or a refresh is forced, and then swap in a new LiveData, so
 * callers must observe the instance returned.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.model.ContactUsOptionsModel
import coop.nisc.android.core.model.CustomerRetrievalModel
import coop.nisc.android.core.model.retrievalmodel.PaymentExtensionRetrievalModel
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountRetrievalResult
import coop.nisc.android.core.pojo.contactus.ContactUsCab
import coop.nisc.android.core.pojo.contactus.CoopContactUsOptions
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.payment.PaymentExtension

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BaseActivityViewModel : ViewModel(){
    /**
     * getBillPayData replaces this with a new instance on each load, so observers attached to an
     * earlier instance get no further updates.
     */
    var liveBillPayData : MutableLiveData<LoadableResource<BillPayData>> = MutableLiveData()
    var liveCoopContactUsOptions: MutableLiveData<LoadableResource<CoopContactUsOptions>> = MutableLiveData()
    /**
     * These partial results are held between the chained requests and are read together only when
     * getPaymentExtentions builds BillPayData.
     */
    private var accounts: AccountRetrievalResult? = null
    private var customers: List<Customer>? = null
    private var paymentExtensions: ArrayList<PaymentExtension>? = null

    /**
     * getBillPayData sets this before the chain starts, and getCustomers passes it to the customer
     * lookup.
     */
    private var email: String = ""

    var customerModel: CustomerRetrievalModel

    var accountModel: AccountRetrievalModel

    var paymentExtensionRetrievalModel: PaymentExtensionRetrievalModel

    var contactUsOptionsModel: ContactUsOptionsModel

    /**
     * Resolves all four models from the shared injector when the view model is created.
     */
    init {
        val injector = SmartHubToothpick.injector
        customerModel = injector.getInstance(CustomerRetrievalModel::class.java)
        accountModel = injector.getInstance(AccountRetrievalModel::class.java)
        paymentExtensionRetrievalModel = injector.getInstance(PaymentExtensionRetrievalModel::class.java)
        contactUsOptionsModel = injector.getInstance(ContactUsOptionsModel::class.java)
    }

    /**
     * This is the first step of the chain. onSubscribe runs on the calling thread, so this, like
     * every loader here, must be called on the main thread, where LiveData.value may be set.
     */
    fun getAccounts() {

        val accountObservable = Single.fromCallable {
            accountModel.getAccounts(true, true, true, null, null)
        }

        accountObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : SingleObserver<AccountRetrievalResult> {
            override fun onSuccess(data: AccountRetrievalResult) {
                accounts = data
                getCustomers()
            }

            // A failure to load accounts is the only failure that ends the chain with an error.
            // Customers and payment extensions are never requested in that case.
            override fun onError(error: Throwable) {
                liveBillPayData.value = LoadableResource.error(error)
            }

            override fun onSubscribe(d: Disposable) {
                liveBillPayData.value = LoadableResource.loading()
            }
        })
    }

    fun getCustomers() {

        val customerObservable = Single.fromCallable {
            customerModel.getCustomers(true, email)
        }

        customerObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : SingleObserver<List<Customer>> {
            override fun onSuccess(data: List<Customer>) {
                customers = data
                getPaymentExtentions()
            }

            // Customer failures are not surfaced. An empty list stands in and the chain continues,
            // so the final result is still success.
            override fun onError(error: Throwable) {
                customers = ArrayList()
                getPaymentExtentions()
            }

            override fun onSubscribe(d: Disposable) {
                liveBillPayData.value = LoadableResource.loading()
            }
        })
    }

    fun getPaymentExtentions() {

        val paymentExtendObservable = Single.fromCallable {
            paymentExtensionRetrievalModel.getPaymentExtensions(true)
        }

        paymentExtendObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : SingleObserver<ArrayList<PaymentExtension>> {
            override fun onSuccess(data: ArrayList<PaymentExtension>) {
                paymentExtensions = data
                // When the chain is started through getAccounts, the earlier steps have already
                // stored accounts and customers.
                val billPayData = BillPayData(accounts, customers, paymentExtensions)
                liveBillPayData.value = LoadableResource.success(billPayData)
            }

            // As with customers, a failure becomes an empty list and still gives success, so a
            // successful BillPayData can carry empty customers and extensions.
            override fun onError(error: Throwable) {
                paymentExtensions = ArrayList()
                val billPayData = BillPayData(accounts, customers, paymentExtensions)
                liveBillPayData.value = LoadableResource.success(billPayData)
            }

            override fun onSubscribe(d: Disposable) {
                liveBillPayData.value = LoadableResource.loading()
            }
        })
    }

    fun getBillPayData(email : String, forceRefresh : Boolean): MutableLiveData<LoadableResource<BillPayData>> {
        // For example, the first call finds the value null and starts the load. A later call with
        // forceRefresh false returns the same LiveData with its last value, even if that was an
        // error, so retrying needs forceRefresh true.
        if (liveBillPayData.value ==  null || forceRefresh) {
            liveBillPayData = MutableLiveData()
            this.email = email
            getAccounts()
        }

        return liveBillPayData
    }

    /**
     * The accounts are converted to ContactUsCab values on the calling thread. Only the fetch
     * inside the callable runs on io.
     */
    private fun getAllCoopContactUsOptions(accounts: ArrayList<Account>) {
        val cabs = ContactUsCab.createFromCab(accounts)

        val coopContactUsOptionsObservable = Single.fromCallable {
            contactUsOptionsModel.getAllCoopContactUsOptions(cabs)
        }

        coopContactUsOptionsObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : SingleObserver<CoopContactUsOptions> {
            override fun onSubscribe(@NonNull d: Disposable) {
                liveCoopContactUsOptions.value = LoadableResource.loading()
            }

            override fun onSuccess(@NonNull data: CoopContactUsOptions) {
                liveCoopContactUsOptions.value = LoadableResource.success(data)
            }

            override fun onError(@NonNull error: Throwable) {
                liveCoopContactUsOptions.value = LoadableResource.error(error)
            }
        })
    }

    /**
     * This follows the same caching rule as getBillPayData: it loads only when no value is held or
     * forceRefresh is true, and it always returns the current LiveData.
     */
    fun getAllCoopContactUsOptions(accounts: ArrayList<Account>, forceRefresh : Boolean): MutableLiveData<LoadableResource<CoopContactUsOptions>> {
        if (liveCoopContactUsOptions.value ==  null || forceRefresh) {
            liveCoopContactUsOptions = MutableLiveData()
            getAllCoopContactUsOptions(accounts)
        }

        return liveCoopContactUsOptions
    }

    fun contactUsOptionsLoading(): Boolean {
        // A LiveData with no value yet has a null status here, so this returns false before any
        // load starts.
        return liveCoopContactUsOptions.value?.status == LoadableResource.Status.LOADING
    }

    fun billPayDataLoading(): Boolean {
        return liveBillPayData.value?.status == LoadableResource.Status.LOADING
    }

    /**
     * All three parts are nullable. Customers and extensions fall back to empty lists when their
     * requests fail.
     */
    class BillPayData(val accountRetrievalResult: AccountRetrievalResult?, val customers: List<Customer>?, val extensions: List<PaymentExtension>?)
}

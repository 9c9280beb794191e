/*
 * Loads accounts, customers, scheduled payments and payment methods for the payment screens, and
 * schedules or cancels payments, publishing each outcome through LiveData. All dependencies are
 * pulled from the injector when the view model is built. loadAccountsAndCustomers saves its
 * arguments in fields so that reloadAccountsAndCustomers can repeat the same request with a forced
 * refresh. The coroutine loaders set a loading flag on the main thread before and after the work
 * and send failures to liveError. The RxJava methods and addScheduledPayment instead publish
 * loading, success or error states into their own LoadableResource holders.
 */
package coop.nisc.android.core.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.domain.payment.StoreScheduledPaymentsRule
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.model.CustomerRetrievalModel
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountRetrievalResult
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.account.AccountsAndCustomers
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice
import coop.nisc.android.core.pojo.payment.CustomerIdentifierParam
import coop.nisc.android.core.pojo.payment.NiscEAcct
import coop.nisc.android.core.pojo.payment.ScheduledPayment
import coop.nisc.android.core.pojo.payment.ScheduledPaymentGroupRequest
import coop.nisc.android.core.repository.payment.PaymentRepository
import coop.nisc.android.core.server.provider.BillingProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilCollection
import coop.nisc.android.core.util.UtilPayment
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentsViewModel : ViewModel() {

    private val billingProvider: BillingProvider = SmartHubToothpick.injector.getInstance(BillingProvider::class.java)
    private val sharedPrefs: SharedPreferences = SmartHubToothpick.injector.getInstance(SharedPreferences::class.java)
    val accountRetrievalModel: AccountRetrievalModel = SmartHubToothpick.injector.getInstance(AccountRetrievalModel::class.java)
    val customerRetrievalModel: CustomerRetrievalModel = SmartHubToothpick.injector.getInstance(CustomerRetrievalModel::class.java)
    private val storeScheduledPaymentsRule: StoreScheduledPaymentsRule = SmartHubToothpick.injector.getInstance(StoreScheduledPaymentsRule::class.java)
    private val paymentRepository: PaymentRepository = SmartHubToothpick.injector.getInstance(PaymentRepository::class.java)

    /**
     * The email is read once, at construction, so a later change to the stored email is not seen
     * by this instance.
     */
    private var userEmail: String = sharedPrefs.getString("email", "").toString()

    /**
     * accountServiceMap, customerIds and singleCustomerInvoice are only set by
     * loadAccountsAndCustomers, and reloadAccountsAndCustomers reads them back.
     */
    private lateinit var accountServiceMap: AccountServiceMap
    private lateinit var customerIds: List<String>
    private var singleCustomerInvoice: Invoice? = null
    var livePaymentMethodsData = MutableLiveData<LoadableResource<List<NiscEAcct>>>()
    var liveCancelScheduledPayment = MutableLiveData<LoadableResource<Boolean>>()
    var liveAddScheduledPayment = MutableLiveData<LoadableResource<List<Long>>>()

    val liveLoadingAccountsAndCustomers: MutableLiveData<Boolean> = MutableLiveData()
    val liveLoadingPayments: MutableLiveData<Boolean> = MutableLiveData()

    val liveError = SingleLiveEvent<Throwable>()
    val liveMethodsAndScheduledData = MutableLiveData<ResultData>()
    val liveAccountsAndCustomersResult = MutableLiveData<AccountsAndCustomers>()

    private var scheduledPayments: MutableList<ScheduledPayment>? = null
    /**
     * Starts as an empty map, and either setReconnectAccountMap or loadAccountsAndCustomers
     * replaces it.
     */
    private var reconnectAccountMap: AccountServiceMap = AccountServiceMap()

    fun setReconnectAccountMap(reconnectAccountMap: AccountServiceMap) {
        this.reconnectAccountMap = reconnectAccountMap
    }

    /**
     * Because reconnectAccountMap has a default, a call that omits it replaces any map given
     * earlier through setReconnectAccountMap with an empty one.
     */
    fun loadAccountsAndCustomers(forceRefresh: Boolean, accountServiceMap: AccountServiceMap, reconnectAccountMap: AccountServiceMap = AccountServiceMap(), customerIds: List<String>, singleCustomerInvoice: Invoice?) {
        this.accountServiceMap = accountServiceMap
        this.reconnectAccountMap = reconnectAccountMap
        this.customerIds = customerIds
        this.singleCustomerInvoice = singleCustomerInvoice
        viewModelScope.launch(Dispatchers.IO) {
            // LiveData.value may only be set on the main thread, so the flag is switched there,
            // while the result further down uses postValue from the IO thread.
            withContext(Dispatchers.Main) { liveLoadingAccountsAndCustomers.value = true }
            try {
                val accounts = ArrayList<Account>()
                val reconnectAccounts = ArrayList<Account>()
                val customers = ArrayList<Customer>()

                // A null account list from the model is treated as empty.
                accountRetrievalModel.getAccounts(forceRefresh, true, false, null, accountServiceMap).let {
                    accounts.addAll(it.accounts ?: ArrayList())
                }

                // Customers are fetched only when ids were requested, and only those whose id
                // appears in customerIds are kept.
                if (customerIds.isNotEmpty()) {
                    val requestedCustomers = customerRetrievalModel.getCustomers(false, userEmail).filter { customer ->
                        customerIds.contains(customer.id)
                    }
                    singleCustomerInvoice?.let{
                        // The invoice is attached to the first matching customer only. first()
                        // throws when no customer matched, and the catch below then reports that
                        // through liveError.
                        requestedCustomers.first().invoices = listOf(singleCustomerInvoice)
                    }
                    customers.addAll(requestedCustomers)
                }

                // Reconnect accounts are not fetched separately: they are the already loaded
                // accounts that pass the reconnect map's filter.
                reconnectAccounts.addAll(reconnectAccountMap.filterAccountsWithServiceMap(accounts))

                liveAccountsAndCustomersResult.postValue(AccountsAndCustomers(accounts, reconnectAccounts, customers))
            } catch (re: Throwable) {
                // Any Throwable is caught here, not only Exception, so errors also reach liveError
                // instead of ending the coroutine.
                withContext(Dispatchers.Main) { liveError.value = re }
            }
            // This runs after both a posted result and a handled failure, so the loading flag is
            // cleared in either case.
            withContext(Dispatchers.Main) { liveLoadingAccountsAndCustomers.value = false }
        }
    }

    /**
     * This must follow at least one loadAccountsAndCustomers call. Otherwise the lateinit fields
     * are unset and reading them throws UninitializedPropertyAccessException.
     */
    fun reloadAccountsAndCustomers() {
        loadAccountsAndCustomers(true, accountServiceMap, reconnectAccountMap, customerIds, singleCustomerInvoice)
    }

    /**
     * Every account and every customer adds one identifier with the given companyId and accountNbr
     * 0. The whole set is sent in one scheduled-payments request, and then the payment methods are
     * requested for the accounts.
     */
    fun loadScheduledPaymentsAndPaymentMethods(companyId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { liveLoadingPayments.value = true }
            try {
                var paymentMethods: List<NiscEAcct>
                // Accounts and customers are read without forcing a refresh, unlike
                // reloadAccountsAndCustomers.
                val accounts: AccountRetrievalResult = accountRetrievalModel.getAccounts(false, true, false, null, null)
                val customers: List<Customer> = customerRetrievalModel.getCustomers(false, userEmail)
                val customerIds = HashSet<CustomerIdentifierParam>() // used for param
                val accountList: ArrayList<Account> = ArrayList() // used for param
                accounts.accounts?.let { accountList.addAll(it) }

                // Build parameter for request
                for (account in accountList) {
                    val p = CustomerIdentifierParam()
                    p.customerNbr = account.summary.id.custNbr
                    p.companyId = companyId
                    p.accountNbr = 0
                    customerIds.add(p)
                }

                for (customer in customers) {
                    val p = CustomerIdentifierParam()
                    // toLong() throws NumberFormatException for a non-numeric id, which the catch
                    // below reports through liveError.
                    p.customerNbr = customer.id.toLong()
                    p.companyId = companyId
                    p.accountNbr = 0
                    customerIds.add(p)
                }

                // Request scheduled payments
                val scheduledPayments: List<ScheduledPayment> = requestScheduledPayments(customerIds)
                // Request payment methods
                paymentMethods = requestPaymentMethods(accountList)

                // Combine both results for one observer
                liveMethodsAndScheduledData.postValue(ResultData(paymentMethods, scheduledPayments))

            } catch (de: Exception) {
                withContext(Dispatchers.Main) { liveError.value = de }
            }
            withContext(Dispatchers.Main) { liveLoadingPayments.value = false }
        }
    }


    /**
     * A suspend wrapper, so the coroutine in loadScheduledPaymentsAndPaymentMethods can call the
     * provider directly on the IO dispatcher.
     */
    private suspend fun requestScheduledPayments(customerIds: Set<CustomerIdentifierParam>): List<ScheduledPayment> {
        return billingProvider.getScheduledPayments(customerIds)
    }

    private suspend fun requestPaymentMethods(accounts: ArrayList<Account>): List<NiscEAcct> {
        return billingProvider.getPaymentMethods(accounts)
    }

    /**
     * onSubscribe runs on the thread that calls this method, since subscribeOn only moves the
     * callable. The loading state is set through value, so callers must be on the main thread.
     * Success and error are delivered on the main thread by observeOn.
     */
    fun getPaymentMethods(accounts: List<Account>) {
        Single.fromCallable { billingProvider.getPaymentMethods(accounts) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<List<NiscEAcct>> {
                override fun onSubscribe(d: Disposable) {
                    livePaymentMethodsData.value = LoadableResource.loading()
                }

                override fun onError(error: Throwable) {
                    livePaymentMethodsData.value = LoadableResource.error(error)
                }

                override fun onSuccess(data: List<NiscEAcct>) {
                    livePaymentMethodsData.value = LoadableResource.success(data)
                }
            })
    }

    /**
     * This follows the same loading, success or error pattern as getPaymentMethods, and carries
     * the same rule that it be called from the main thread. The Boolean from the provider is
     * passed through unchanged as the success value.
     */
    fun cancelScheduledPayment(payment: ScheduledPayment) {
        Single.fromCallable { billingProvider.cancelScheduledPayment(payment) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {
                    liveCancelScheduledPayment.value = LoadableResource.loading()
                }

                override fun onSuccess(success: Boolean) {
                    liveCancelScheduledPayment.value = LoadableResource.success(success)
                }

                override fun onError(error: Throwable) {
                    liveCancelScheduledPayment.value = LoadableResource.error(error)
                }
            })
    }

    /**
     * The coroutine starts on viewModelScope's main dispatcher, and only the network post is moved
     * to IO. If the post fails, nothing is stored locally and the outer catch reports the error.
     */
    fun addScheduledPayment(request: ScheduledPaymentGroupRequest) = viewModelScope.launch {
        liveAddScheduledPayment.postValue(LoadableResource.loading())

        try {
            withContext(Dispatchers.IO) { billingProvider.postScheduledPaymentGroup(request) }

            try {
                // The repository is cleared before the request's payments are stored, and the ids
                // returned by the rule become the success value.
                paymentRepository.clear()
                val scheduledPaymentIds = storeScheduledPaymentsRule.invoke(request.scheduledPayments)
                liveAddScheduledPayment.postValue(LoadableResource.success(scheduledPaymentIds))
            } catch (e: Exception) {
                // The repository is cleared again so that a partly written set is not left behind.
                // The wrapped exception then goes to the outer catch, letting observers tell a
                // local storage failure from a server failure by its type.
                paymentRepository.clear()
                // The payments were scheduled but could not be stored locally.
                throw StoreScheduledPaymentException(e)
            }
        } catch (e: Exception) {
            Logger.e(PaymentsViewModel::class.java, "Error scheduling payment", e)

            liveAddScheduledPayment.postValue(LoadableResource.error(e))
        }
    }

    /**
     * The scheduled payments are consolidated, sorted by ScheduledPayment's natural order when the
     * list is non-empty, and then every payment with a cancelDate is removed. For example, three
     * payments where one is cancelled yield the other two, in sorted order. Payment methods are
     * kept as given.
     */
    class ResultData // used to consolidate the results of two requests together
        (val paymentMethods: List<NiscEAcct>?, scheduledPayments: List<ScheduledPayment>?) {
        val scheduledPayments = UtilPayment.consolidate(scheduledPayments)

        init {
            if (!UtilCollection.isNullOrEmpty(this.scheduledPayments)) {
                Collections.sort(this.scheduledPayments)
            }
            this.scheduledPayments?.removeIf { it.cancelDate != null }
        }

    }

    /**
     * Wraps a local storage failure that happens after the server has already accepted the
     * scheduled payments.
     */
    class StoreScheduledPaymentException(e: Throwable) : Exception("Error storing scheduled payments", e)
}

/*
 * Loads an account's payment history, and optionally its scheduled payments, on the IO scheduler
 * and publishes the outcome through one LiveData as loading, success or error.
 * getPaymentHistoryData stores the request fields that the later steps read, then starts the
 * history call. That call filters the list by account type and either publishes right away or
 * chains the scheduled-payment call. The second call turns each canceled scheduled payment into a
 * "Canceled" history entry and appends it to the filtered list, then publishes both lists
 * together.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.account.AccountType
import coop.nisc.android.core.pojo.payment.CustomerIdentifierParam
import coop.nisc.android.core.pojo.payment.PaymentHistoryOverview
import coop.nisc.android.core.pojo.payment.ScheduledPayment
import coop.nisc.android.core.server.provider.BillingProvider
import coop.nisc.android.core.util.UtilCollection
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PaymentHistoryViewModel : ViewModel() {

    /**
     * Observers get a loading value from each call as it subscribes, then a single success or
     * error value.
     */
    var livePaymentHistoryResultData = MutableLiveData<LoadableResource<PaymentHistoryResultData>>()
    /**
     * Replaced on each history load; getScheduledPayments appends canceled entries to this same
     * list, which is also the one handed to PaymentHistoryResultData.
     */
    var paymentHistories = ArrayList<PaymentHistoryOverview>()
    var scheduledPayments = ArrayList<ScheduledPayment>()
    var lookUpScheduledPayment: Boolean = false

    var billingProvider: BillingProvider = SmartHubToothpick.getInjector().getInstance(BillingProvider::class.java)

    var accountNumber: Long? = null
    var customerNumber: Long? = null
    var accountType: AccountType? = null
    var companyID: String? = null

    /**
     * The stored values are read later by the callbacks and by the scheduled-payment request, so
     * they are set before the fetch starts.
     */
    fun getPaymentHistoryData(accountNumber: Long, customerNumber: Long, accountType: AccountType, companyId: String, lookUpScheduledPayment: Boolean) {
        this.accountNumber = accountNumber
        this.customerNumber = customerNumber
        this.accountType = accountType
        this.companyID = companyId
        this.lookUpScheduledPayment = lookUpScheduledPayment
        getPaymentHistory()
    }

    private fun getPaymentHistory() {
        // The provider call runs on Schedulers.io() and the observer methods run on the main
        // thread, which setting LiveData.value requires.
        Single.fromCallable { billingProvider.getPaymentHistory(accountNumber!!) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<List<PaymentHistoryOverview>> {
                override fun onSuccess(paymentHistory: List<PaymentHistoryOverview>) {
                    paymentHistories = ArrayList(filter(paymentHistory, accountType!!))
                    // The second call is chained only when requested, and in that case the success
                    // value is posted from getScheduledPayments instead of here.
                    if(lookUpScheduledPayment) {
                        getScheduledPayments()
                    } else {
                        // Reset so the result never carries scheduled payments from an earlier
                        // request.
                        scheduledPayments = ArrayList()
                        livePaymentHistoryResultData.value = LoadableResource.success(PaymentHistoryResultData(paymentHistories, scheduledPayments))
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    livePaymentHistoryResultData.value = LoadableResource.loading()
                }

                override fun onError(e: Throwable) {
                    livePaymentHistoryResultData.value = LoadableResource.error(e)
                }
            })
    }

    /**
     * Returns a new list, empty for an empty input. A payment with a "Canceled" apply code, in any
     * case, is kept for every account type. Otherwise a payment with typeSrv or typeSrvDesc set is
     * kept only for ACCOUNTS_RECEIVABLE, and one with neither is kept only for
     * MISCELLANEOUS_RECEIVABLE; any other account type keeps only canceled entries. Example: for
     * ACCOUNTS_RECEIVABLE, a payment with typeSrvDesc "Electric" stays, and one with both fields
     * null is dropped.
     */
    private fun filter(payments: List<PaymentHistoryOverview>, accountType: AccountType): List<PaymentHistoryOverview> {
        val filteredPayments: MutableList<PaymentHistoryOverview> = ArrayList()
        if (!UtilCollection.isNullOrEmpty(payments)) {
            for (payment in payments) {
                if (payment.paymentApplyCode.equals("Canceled", ignoreCase = true)) {
                    filteredPayments.add(payment)
                    continue
                }
                val type = payment.typeSrv != null || payment.typeSrvDesc != null
                if (type && accountType == AccountType.ACCOUNTS_RECEIVABLE
                    || !type && accountType == AccountType.MISCELLANEOUS_RECEIVABLE
                ) {
                    filteredPayments.add(payment)
                }
            }
        }
        return filteredPayments
    }
    /**
     * Requests scheduled payments for one customer, account and company identifier wrapped in a
     * single-element set; companyID is converted with toLong, and a null companyID leaves
     * companyId null.
     */
    private fun getScheduledPayments() {
        val customerIdentifierParam = CustomerIdentifierParam()
        customerIdentifierParam.customerNbr = customerNumber
        customerIdentifierParam.accountNbr = accountNumber
        customerIdentifierParam.companyId = companyID?.toLong()
        val customerIdentifierParams = HashSet<CustomerIdentifierParam>()
        customerIdentifierParams.add(customerIdentifierParam)

        Single.fromCallable { billingProvider.getScheduledPayments(customerIdentifierParams) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<List<ScheduledPayment>> {
                override fun onSuccess(data: List<ScheduledPayment>) {
                    // Copied into a mutable list so canceled entries can be removed during
                    // iteration.
                    scheduledPayments = ArrayList(data)
                    // Canceled scheduled payments are moved into the payment history
                    scheduledPayments?.let { scheduledPayments ->
                        val iterator = scheduledPayments.iterator()
                        while (iterator.hasNext()) {
                            val scheduledPayment = iterator.next()
                            if (scheduledPayment.cancelDate != null) {
                                // Removal goes through the iterator, because removing from the
                                // list directly inside the loop would throw
                                // ConcurrentModificationException.
                                iterator.remove()
                                // The entry takes its amount from totalPaymentAmount, its date
                                // from scheduledDate when that is set, and typeSrvDesc from the
                                // first payment detail. It is appended after filtering, so filter
                                // never sees it.
                                val paymentHistoryOverview = PaymentHistoryOverview()
                                paymentHistoryOverview.paymentApplyCode = "Canceled"
                                paymentHistoryOverview.paymentAmount = scheduledPayment.totalPaymentAmount
                                if (scheduledPayment.scheduledDate != null) {
                                    paymentHistoryOverview.paymentDateTime = scheduledPayment.scheduledDate.asDate().time
                                }
                                if (!scheduledPayment.paymentDetails.isEmpty()) {
                                    paymentHistoryOverview.typeSrvDesc = scheduledPayment.paymentDetails[0].serviceDescription
                                }
                                paymentHistories.add(paymentHistoryOverview)
                            }
                        }
                    }
                    // The history list now holds the filtered history followed by canceled
                    // scheduled payments in their original order, while scheduledPayments holds
                    // only the uncanceled ones.
                    livePaymentHistoryResultData.value = LoadableResource.success(PaymentHistoryResultData(paymentHistories, scheduledPayments))
                }

                // A second loading value is posted here even though the history has already
                // arrived.
                override fun onSubscribe(d: Disposable) {
                    livePaymentHistoryResultData.value = LoadableResource.loading()
                }

                override fun onError(e: Throwable) {
                    livePaymentHistoryResultData.value = LoadableResource.error(e)
                }
            })
    }


    /**
     * Holds the two published lists as references to the view model's lists, not as copies.
     */
    class PaymentHistoryResultData(val paymentHistoryOverviews: List<PaymentHistoryOverview>, val scheduledPayments: List<ScheduledPayment>)
}

/*
 * Wraps the budget billing provider's enroll, unenroll, enrollment-data and monthly-amount calls
 * as Rx Singles. Each call runs on the io scheduler, and its loading, success or error state is
 * posted on the main thread to a LiveData of its own. Enroll and unenroll send a request on every
 * call. The two query methods return their LiveData and only send a request when it holds no value
 * yet, or, for enrollment data, when a refresh is forced.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.bill.BudgetEnrollment
import coop.nisc.android.core.pojo.bill.BudgetEnrollmentDataRequest
import coop.nisc.android.core.pojo.bill.BudgetProgram
import coop.nisc.android.core.server.provider.BudgetBillingProvider

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

class BudgetBillingViewModel: ViewModel() {

    /**
     * Shared by all four operations; each one only touches its own LiveData, so they can run at
     * the same time without overwriting each other's state.
     */
    private val budgetBillingProvider = SmartHubToothpick.getInjector().getInstance(BudgetBillingProvider::class.java)

    val liveBudgetBillingEnroll = SingleLiveEvent<LoadableResource<Unit>>()

    /**
     * The provider call returns Unit, so success carries no payload. Observers only learn that
     * enrollment finished. email may be null and is passed through as is.
     */
    fun enrollBudgetBilling(account: Long, budgetProgram: BudgetProgram, email: String?) {
        Single.fromCallable {
            budgetBillingProvider.enrollBudgetBilling(account, budgetProgram, email)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<Unit> {
                override fun onSuccess(value: Unit) {
                    liveBudgetBillingEnroll.value = LoadableResource.success(value)
                }

                override fun onSubscribe(d: Disposable) {
                    liveBudgetBillingEnroll.value = LoadableResource.loading()
                }

                override fun onError(throwable: Throwable) {
                    liveBudgetBillingEnroll.value = LoadableResource.error(throwable)
                }

            })
    }

    val liveBudgetBillingUnenroll = SingleLiveEvent<LoadableResource<Unit>>()

    /**
     * Same flow as enrollment, but the result goes to its own event so enroll and unenroll states
     * stay apart.
     */
    fun unEnrollBudgetBilling(customer: Long, account: Long, email: String) {
        Single.fromCallable {
            budgetBillingProvider.unEnrollBudgetBilling(customer, account, email)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : SingleObserver<Unit> {
                override fun onSuccess(value: Unit) {
                    liveBudgetBillingUnenroll.value = LoadableResource.success(value)
                }

                override fun onSubscribe(d: Disposable) {
                    liveBudgetBillingUnenroll.value = LoadableResource.loading()
                }

                override fun onError(throwable: Throwable) {
                    liveBudgetBillingUnenroll.value = LoadableResource.error(throwable)
                }

            })
    }

        val liveEnrollmentData = MutableLiveData<LoadableResource<List<BudgetEnrollment>>>()

        /**
         * Example: after a first load, a call with forceRefresh false returns the stored object
         * without a request. A stored error also counts as a value, so it is only retried when
         * forceRefresh is true.
         */
        fun getBudgetEnrollmentData(budgetEnrollmentDataRequests: ArrayList<BudgetEnrollmentDataRequest>, forceRefresh: Boolean): MutableLiveData<LoadableResource<List<BudgetEnrollment>>> {
            if (liveEnrollmentData.value == null || forceRefresh) {
                Single.fromCallable {
                    budgetBillingProvider.getBudgetEnrollmentData(budgetEnrollmentDataRequests)
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : SingleObserver<List<BudgetEnrollment>> {
                        override fun onSuccess(value: List<BudgetEnrollment>) {
                            liveEnrollmentData.value = LoadableResource.success(value)
                        }

                        override fun onSubscribe(d: Disposable) {
                            liveEnrollmentData.value = LoadableResource.loading()
                        }

                        override fun onError(throwable: Throwable) {
                            liveEnrollmentData.value = LoadableResource.error(throwable)
                        }

                    })
            }
            return liveEnrollmentData
        }

    val liveMonthlyAmount = MutableLiveData<LoadableResource<BigDecimal>>()

    /**
     * Only the first call sends a request. Later calls return the stored value or state, even if
     * they pass a different account.
     */
    fun getMonthlyAmountForEnrollment(account: Long): MutableLiveData<LoadableResource<BigDecimal>> {
            if (liveMonthlyAmount.value == null) {
                Single.fromCallable {
                    budgetBillingProvider.getMonthlyAmountForEnrollment(account)
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : SingleObserver<BigDecimal> {
                        override fun onSuccess(value: BigDecimal) {
                            liveMonthlyAmount.value = LoadableResource.success(value)
                        }

                        override fun onSubscribe(d: Disposable) {
                            liveMonthlyAmount.value = LoadableResource.loading()
                        }

                        override fun onError(throwable: Throwable) {
                            liveMonthlyAmount.value = LoadableResource.error(throwable)
                        }

                    })
            }
            return liveMonthlyAmount
        }
}

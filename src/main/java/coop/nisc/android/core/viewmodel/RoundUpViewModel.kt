/*
 * Wraps calls for round-up enrollment, updates, history and account retrieval in RxJava Singles
 * and publishes each call's loading, success or error state through a dedicated LiveData. Each
 * fetch method runs its blocking provider or model call on the IO scheduler, delivers the result
 * on the main thread, and returns the LiveData it writes, so the caller observes the returned
 * object. A request starts only while that LiveData is still empty, or, for the account and
 * round-up lists, when a refresh is forced. getLowestPriorityProvider is a separate helper that
 * needs no prior call.
 */
package coop.nisc.android.core.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountRetrievalResult
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.bill.ProviderPriorityEntry
import coop.nisc.android.core.pojo.roundUp.RoundUp
import coop.nisc.android.core.pojo.roundUp.RoundUpContribution
import coop.nisc.android.core.pojo.utility.GenericStatus
import coop.nisc.android.core.server.provider.RoundUpProvider
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Each dependency defaults to an instance looked up from the Toothpick injector when the
 * constructor runs, so a caller can supply its own instead.
 */
class RoundUpViewModel(
    private val roundUpProvider: RoundUpProvider = SmartHubToothpick.injector.getInstance(RoundUpProvider::class.java),
    private val accountRetrievalModel: AccountRetrievalModel = SmartHubToothpick.injector.getInstance(
        AccountRetrievalModel::class.java
    ),
    val prefs: SharedPreferences = SmartHubToothpick.injector.getInstance(SharedPreferences::class.java)
) : ViewModel() {

    /**
     * A null value in any of these means the matching request has never been started in this view
     * model; once set, the value stays as the last loading, success or error state.
     */
    val liveRoundUpAccounts = MutableLiveData<LoadableResource<ArrayList<RoundUp>>>()
    val liveRoundUpEnroll = MutableLiveData<LoadableResource<GenericStatus>>()
    val liveRoundUpUnenroll = MutableLiveData<LoadableResource<Unit>>()
    val liveRoundUpUpdate = MutableLiveData<LoadableResource<GenericStatus>>()
    val liveRoundUpHistory = MutableLiveData<LoadableResource<ArrayList<RoundUpContribution>>>()
    val liveAccountsResult = MutableLiveData<LoadableResource<AccountRetrievalResult>>()

    fun getAccounts(forceRefresh: Boolean, accountServiceMap: AccountServiceMap): MutableLiveData<LoadableResource<AccountRetrievalResult>> {
        // A stored result or error is returned as is unless forceRefresh is true; a forced call
        // goes back to loading before fetching, and the flag is also passed on to the model.
        if (liveAccountsResult.value == null || forceRefresh) {
            Single.fromCallable {
                accountRetrievalModel.getAccounts(
                    forceRefresh, true, false, null, accountServiceMap)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<AccountRetrievalResult> {
                    override fun onSuccess(data: AccountRetrievalResult) {
                        liveAccountsResult.value = LoadableResource.success(data)
                    }

                    // Runs synchronously on the calling thread during subscribeWith, so
                    // getAccounts must be called on the main thread for this LiveData write to
                    // succeed.
                    override fun onSubscribe(d: Disposable) {
                        liveAccountsResult.value = LoadableResource.loading()
                    }

                    override fun onError(error: Throwable) {
                        liveAccountsResult.value = LoadableResource.error(error)
                    }
                })
        }

        return liveAccountsResult
    }

    fun getRoundUpsByUserId(
        user: String, forceRefresh: Boolean
    ): MutableLiveData<LoadableResource<ArrayList<RoundUp>>> {
        // Same caching rule as getAccounts: a call with another user and forceRefresh false
        // returns the list already loaded for the first user.
        if (liveRoundUpAccounts.value == null || forceRefresh) {
            Single.fromCallable {
                roundUpProvider.getRoundUpsByUserId(
                    user
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<ArrayList<RoundUp>> {
                    override fun onSubscribe(d: Disposable) {
                        liveRoundUpAccounts.value = LoadableResource.loading()
                    }

                    override fun onSuccess(value: ArrayList<RoundUp>) {
                        liveRoundUpAccounts.value = LoadableResource.success(value)
                    }

                    override fun onError(throwable: Throwable) {
                        liveRoundUpAccounts.value = LoadableResource.error(throwable)
                    }
                })
        }

        return liveRoundUpAccounts
    }

    fun enrollRoundUp(roundUp: RoundUp): MutableLiveData<LoadableResource<GenericStatus>> {
        // There is no refresh flag here: after the first call sets a state, later calls return the
        // stored state, including a stored error, without contacting the provider again.
        if (liveRoundUpEnroll.value == null) {
            Single.fromCallable<GenericStatus> { roundUpProvider.enrollRoundUp(roundUp) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<GenericStatus> {
                    override fun onSubscribe(d: Disposable) {
                        liveRoundUpEnroll.value = LoadableResource.loading()
                    }

                    override fun onSuccess(value: GenericStatus) {
                        liveRoundUpEnroll.value = LoadableResource.success(value)
                    }

                    override fun onError(throwable: Throwable) {
                        liveRoundUpEnroll.value = LoadableResource.error(throwable)
                    }
                })
        }

        return liveRoundUpEnroll
    }

    fun unEnrollRoundUp(roundUp: RoundUp): MutableLiveData<LoadableResource<Unit>> {
        if (liveRoundUpUnenroll.value == null) {
            Single.fromCallable {
                roundUpProvider.unEnrollRoundUp(roundUp)
                // Returning Unit gives the Single a non-null value to emit whatever the provider
                // call returns, since fromCallable treats a null result as an error.
                Unit
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<Unit> {
                    override fun onSubscribe(d: Disposable) {
                        liveRoundUpUnenroll.value = LoadableResource.loading()
                    }

                    override fun onSuccess(value: Unit) {
                        liveRoundUpUnenroll.value = LoadableResource.success(value)
                    }

                    override fun onError(throwable: Throwable) {
                        liveRoundUpUnenroll.value = LoadableResource.error(throwable)
                    }
                })
        }

        return liveRoundUpUnenroll
    }

    fun updateRoundUp(roundUp: RoundUp): MutableLiveData<LoadableResource<GenericStatus>> {
        // Same one-shot guard as enrollRoundUp; updates and enrollments keep separate states, so
        // one does not block the other.
        if (liveRoundUpUpdate.value == null) {
            Single.fromCallable<GenericStatus> { roundUpProvider.updateRoundUp(roundUp) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<GenericStatus> {
                    override fun onSubscribe(d: Disposable) {
                        liveRoundUpUpdate.value = LoadableResource.loading()
                    }

                    override fun onSuccess(value: GenericStatus) {
                        liveRoundUpUpdate.value = LoadableResource.success(value)
                    }

                    override fun onError(throwable: Throwable) {
                        liveRoundUpUpdate.value = LoadableResource.error(throwable)
                    }
                })
        }

        return liveRoundUpUpdate
    }

    fun getRoundUpHistory(accounts: ArrayList<String>): MutableLiveData<LoadableResource<ArrayList<RoundUpContribution>>> {
        // The history for the first account list passed is kept; later calls with other accounts
        // return it unchanged.
        if (liveRoundUpHistory.value == null) {
            Single.fromCallable { roundUpProvider.getRoundUpHistory(accounts) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<ArrayList<RoundUpContribution>> {
                    override fun onSubscribe(d: Disposable) {
                        liveRoundUpHistory.value = LoadableResource.loading()
                    }

                    override fun onSuccess(value: ArrayList<RoundUpContribution>) {
                        liveRoundUpHistory.value = LoadableResource.success(value)
                    }

                    override fun onError(throwable: Throwable) {
                        liveRoundUpHistory.value = LoadableResource.error(throwable)
                    }
                })
        }

        return liveRoundUpHistory
    }

    // convenience method to find the lowest priority provider from the list of providers linked to the account
    fun getLowestPriorityProvider(account: Account,
                                  providerPriorityList: List<ProviderPriorityEntry>?): String? {
        // start by making a lookup of the priorities, for easy access
        val providerPriorityMap = HashMap<String, Int>()
        // A null list leaves the map empty, so the method returns null. If a provider appears
        // twice, its later entry's priority wins.
        providerPriorityList?.run {
            for (ppe in providerPriorityList) {
                providerPriorityMap[ppe.provider] = ppe.priority
            }
        }

        // Starting at Int.MAX_VALUE means any mapped priority below it is taken; a provider whose
        // priority equals Int.MAX_VALUE is never chosen.
        var lowestPriority = Int.MAX_VALUE
        var lowestPriProviderCode: String? = null
        // find whichever provider of the account has the lowest assigned priority value
        for (providerCode in account.detail.providers) {
            // Providers of the account that have no priority entry are skipped. For example, with
            // providers A, B, C and priorities A=3 and C=1, A sets the lowest to 3, B is skipped,
            // and C lowers it to 1, so C is returned.
            providerPriorityMap[providerCode]?.run {
                // The strict comparison keeps the first provider in account order when two share
                // the lowest priority.
                if (lowestPriority > this) {
                    lowestPriority = this
                    lowestPriProviderCode = providerCode
                }
            }
        }

        return lowestPriProviderCode
    }

    /**
     * True only between the start of an unenroll request and its success or error; false before
     * any unenroll call.
     */
    fun unenrolling(): Boolean = (liveRoundUpUnenroll.value?.status ==
            LoadableResource.Status.LOADING)
}

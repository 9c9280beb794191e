/*
 * Loads trouble-ticket data for the user's accounts and publishes it through three LiveData
 * holders as loading, success or error states. getTroubleTicketsData first refreshes the shared
 * accounts list on an IO coroutine. It then either fetches TMS pending and past tickets in
 * parallel, or loads subscriber report codes and then all tickets through an RxJava Single. The
 * accounts, troubleTickets and subscriberReportCds fields carry results between these steps, so
 * the ticket requests use whatever accounts the last lookup stored. LiveData values are set on the
 * main thread, through withContext(Dispatchers.Main) or observeOn.
 */
package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.trouble.PendingAndPastTroubleTickets
import coop.nisc.android.core.pojo.trouble.SubscriberReportCd
import coop.nisc.android.core.pojo.trouble.TmsPendingAndPastTroubleTickets
import coop.nisc.android.core.pojo.trouble.TroubleTicket
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.server.provider.TroubleTicketProvider
import coop.nisc.android.core.server.response.DataProviderException

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class TroubleStatusViewModel : ViewModel() {
    val liveTroubleStatusData =
        MutableLiveData<LoadableResource<TroubleStatusData>>()
    val liveOpenTroubleTicketsData = MutableLiveData<LoadableResource<List<TroubleTicket>>>()
    val liveTmsTickets =
        MutableLiveData<LoadableResource<TmsPendingAndPastTroubleTickets>>()

    /**
     * Latest results, kept so that onSuccess can pair the tickets with the report codes loaded
     * earlier.
     */
    var troubleTickets: PendingAndPastTroubleTickets? = null
    var subscriberReportCds: Map<String, List<SubscriberReportCd>>? = null
    var accounts = ArrayList<Account>()

    /**
     * Resolved from the injector once, when the view model is constructed.
     */
    val configManager =
        SmartHubToothpick.getInjector()
            .getInstance(ConfigurationManager::class.java)
    val troubleTicketProvider =
        SmartHubToothpick.getInjector()
            .getInstance(TroubleTicketProvider::class.java)
    val accountRetrievalModel =
        SmartHubToothpick.getInjector()
            .getInstance(AccountRetrievalModel::class.java)

    /**
     * A flow runs only when forceRefresh is true or its LiveData has never been set, so later
     * calls with forceRefresh false reuse the cached result.
     */
    fun getTroubleTicketsData(tmsTroubleTickets: Boolean, forceRefresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val accountResponseModel = accountRetrievalModel.getAccounts(
                    false,
                    false,
                    false,
                    null,
                    null
                )
                // A null account list becomes an empty list, and the field is replaced rather than
                // appended to.
                accounts = accountResponseModel.accounts ?: arrayListOf()
            } catch (e: DataProviderException) {
                // If the account lookup fails, both holders get the error and are no longer null,
                // so the fetch below then runs only when forceRefresh is true.
                withContext(Dispatchers.Main) {
                    liveTmsTickets.setValue(LoadableResource.error(e))
                    liveTroubleStatusData.setValue(LoadableResource.error(e))
                }
            }
            if (tmsTroubleTickets) {
                if (forceRefresh || liveTmsTickets.value == null) {
                    getTmsTickets()
                }
            } else {
                if (forceRefresh || liveTroubleStatusData.value == null) {
                    getSubscriberReportCds()
                }
            }
        }
    }

    /**
     * Sets the holder to loading, reads the report codes, then starts the ticket request from the
     * main thread. Any Throwable from the codes lookup ends as an error state.
     */
    private suspend fun getSubscriberReportCds() {
        withContext(Dispatchers.Main) {
            liveTroubleStatusData.setValue(LoadableResource.loading())
        }
        try {
            subscriberReportCds = configManager.getSubscriberReportCds()
            withContext(Dispatchers.Main) {
                // Called on Main because onSubscribe sets LiveData.value synchronously on the
                // subscribing thread.
                getAllTroubleTickets()
            }
        } catch (t: Throwable) {
            withContext(Dispatchers.Main) {
                liveTroubleStatusData.setValue(LoadableResource.error(t))
            }
        }
    }

    /**
     * The provider call runs on the RxJava IO scheduler and its result is delivered on the main
     * thread. The caller must be on the main thread, since onSubscribe sets value directly.
     */
    internal fun getAllTroubleTickets() {
        val single = Single.fromCallable {
            troubleTicketProvider.getAllTickets(accounts)
        }

        single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<PendingAndPastTroubleTickets> {
                    override fun onSuccess(troubleTicketModel: PendingAndPastTroubleTickets) {
                        troubleTickets = troubleTicketModel
                        // Success is posted only when report codes are present; otherwise the
                        // holder keeps the loading state set in onSubscribe.
                        subscriberReportCds?.let {
                            val data = TroubleStatusData(troubleTickets!!, it)
                            liveTroubleStatusData.value = LoadableResource.success(data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        liveTroubleStatusData.value = LoadableResource.error(e)
                    }

                    override fun onSubscribe(d: Disposable) {
                        liveTroubleStatusData.value = LoadableResource.loading()
                    }
                })
    }

    /**
     * Uses the accounts passed in, not the field, and writes only to liveOpenTroubleTicketsData.
     * It must be called on the main thread for the same onSubscribe reason.
     */
    fun getOpenTroubleTickets(accounts: ArrayList<Account>) {
        val single = Single.fromCallable {
            troubleTicketProvider.getOpenTicketsByAccountNbr(accounts)
        }

        single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<List<TroubleTicket>> {
                    override fun onSuccess(openTickets: List<TroubleTicket>) {
                        liveOpenTroubleTicketsData.value = LoadableResource.success(openTickets)
                    }

                    override fun onError(e: Throwable) {
                        liveOpenTroubleTicketsData.value = LoadableResource.error(e)
                    }

                    override fun onSubscribe(d: Disposable) {
                        liveOpenTroubleTicketsData.value = LoadableResource.loading()
                    }
                })
    }

    /**
     * The two provider calls run concurrently on the IO dispatcher inherited from launch: true
     * requests pending tickets and false requests past ones. Both are awaited on Main, and the
     * first exception either await throws becomes the error state.
     */
    private suspend fun getTmsTickets() {
        withContext(Dispatchers.Main) {
            liveTmsTickets.setValue(LoadableResource.loading())
        }
        // A failed request does not cancel the other one; its error is raised by await()
        supervisorScope {
            val pendingTickets = async { troubleTicketProvider.getTmsTickets(accounts, true) }
            val pastTickets = async { troubleTicketProvider.getTmsTickets(accounts, false) }

            withContext(Dispatchers.Main) {
                try {
                    val data =
                        TmsPendingAndPastTroubleTickets(
                            pendingTickets.await(),
                            pastTickets.await()
                        )
                    liveTmsTickets.setValue(LoadableResource.success(data))
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        liveTmsTickets.setValue(LoadableResource.error(e))
                    }
                }
            }
        }
    }

    /**
     * False when no value has been set yet, because the null status does not equal LOADING.
     */
    fun loadingAllTickets() =
            liveTroubleStatusData.value?.status == LoadableResource.Status.LOADING

    fun loadingOpenTickets() =
            liveOpenTroubleTicketsData.value?.status == LoadableResource.Status.LOADING

    /**
     * Pairs the pending and past tickets with the report codes map, keyed by String, that was
     * loaded before them.
     */
    data class TroubleStatusData(var troubleTickets: PendingAndPastTroubleTickets, var subscriberReportCd: Map<String, List<SubscriberReportCd>>)
}

/*
 * Runs the Wi-Fi setup calls in the background and publishes their state through LiveData fields
 * that the UI observes. Most methods set a loading value on the main thread, call the injected
 * provider or retrieval model on the IO dispatcher, and then set success or error. memberLogin
 * uses an RxJava Single instead of a coroutine. updateFeatureSets can hand the result off to the
 * poll manager: it registers a self-removing observer on the poll data before polling starts, and
 * that observer later reports into liveUpdateFeatureSets, which liveUpdateInProgress reads.
 */
package coop.nisc.android.core.smarthubwifi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.smarthubwifi.model.CpeConfigurationRetrievalModel
import coop.nisc.android.core.smarthubwifi.model.SubscriberRetrievalModel
import coop.nisc.android.core.smarthubwifi.pojo.AccessToken
import coop.nisc.android.core.smarthubwifi.pojo.Cpe
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.pojo.LiveUpdateFeatureSetInfo
import coop.nisc.android.core.smarthubwifi.pojo.LiveUpdatePollResponse
import coop.nisc.android.core.smarthubwifi.pojo.MemberLoginPayload
import coop.nisc.android.core.smarthubwifi.pojo.NonMemberLoginPayload
import coop.nisc.android.core.smarthubwifi.pojo.PollAction
import coop.nisc.android.core.smarthubwifi.pojo.PollableLiveUpdateActionResponse
import coop.nisc.android.core.smarthubwifi.pojo.Subscriber
import coop.nisc.android.core.smarthubwifi.pojo.UpdateDeviceOptionsRequest
import coop.nisc.android.core.smarthubwifi.server.WIFIPollManager
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider
import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.SingleLiveEvent
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class WIFISetupViewModel : ViewModel() {

    /**
     * All dependencies are resolved once, when the ViewModel is constructed.
     */
    private val injector = SmartHubToothpick.getInjector()
    private val wifiSetupProvider: WIFISetupProvider = injector.getInstance(WIFISetupProvider::class.java)
    private val subscriberRetrievalModel: SubscriberRetrievalModel = injector.getInstance(SubscriberRetrievalModel::class.java)
    internal val cpeConfigurationRetrievalModel: CpeConfigurationRetrievalModel =
        injector.getInstance(CpeConfigurationRetrievalModel::class.java)
    internal val wifiPollManager: WIFIPollManager = injector.getInstance(WIFIPollManager::class.java)

    /**
     * Holds only the token string, and also serves as the cache that memberLogin checks before
     * issuing a request.
     */
    val loginData: MutableLiveData<LoadableResource<String>> = MutableLiveData()
    val nonMemberLoginData: MutableLiveData<LoadableResource<AccessToken>> = MutableLiveData()
    val liveSubscribers: MutableLiveData<LoadableResource<List<Subscriber>>> = MutableLiveData()
    val liveCpeConfig: MutableLiveData<LoadableResource<CpeConfiguration>> = MutableLiveData()
    val liveUpdateFeatureSets: SingleLiveEvent<LoadableResource<LiveUpdateFeatureSetInfo>> = SingleLiveEvent()
    val liveAllCpeConfigs: MutableLiveData<LoadableResource<HashMap<String, CpeConfiguration>>> = MutableLiveData()
    val liveNonMemberBrandDetails: MutableLiveData<LoadableResource<List<CoopDetail>>> = MutableLiveData()

    /**
     * Holds the observer most recently created by updateFeatureSets and is replaced on every poll.
     * It stays null until the first poll.
     */
    internal var liveUpdateObserver: LoadableResourceObserver<Any>? = null

    fun nonMemberBrandSearch(query: String): Unit {
        // The work runs on IO, but every LiveData.value assignment is wrapped in withContext(Main)
        // because setValue must run on the main thread.
        viewModelScope.launch(context = Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                liveNonMemberBrandDetails.value = LoadableResource.loading()
            }

            try {
                val list: List<CoopDetail> = wifiSetupProvider.nonMemberBrandSearch(query)
                // Flags every returned entry in place as a non-member with smarthub Wi-Fi enabled
                // before the list is published.
                list.forEach {
                    it.smarthubWifiEnabled = true
                    it.isNonMember = true
                }
                withContext(Dispatchers.Main) {
                    liveNonMemberBrandDetails.value = LoadableResource.success(list)
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    liveNonMemberBrandDetails.value = LoadableResource.error(ex)
                }
            }
        }
    }

    /**
     * Starts a request only when loginData has no value yet or forceRefresh is true. Otherwise it
     * returns the same LiveData unchanged, whether that holds a token, an error or a request still
     * loading. For example, a second call with forceRefresh=false made while the first is loading
     * returns the loading LiveData and sends nothing.
     */
    fun memberLogin(oauthToken: String, forceRefresh: Boolean): MutableLiveData<LoadableResource<String>> {
        if (loginData.value == null || forceRefresh) {
            val memberLoginPayload = MemberLoginPayload(oauthToken)
            Single.fromCallable { wifiSetupProvider.memberLogin(memberLoginPayload) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SingleObserver<AccessToken> {
                    // Called synchronously on the subscribing thread, so this assignment needs
                    // memberLogin to be called on the main thread.
                    override fun onSubscribe(d: Disposable) {
                        loginData.value = LoadableResource.loading()
                    }

                    override fun onSuccess(accessToken: AccessToken) {
                        // Keeps only the token string and drops the rest of the AccessToken.
                        loginData.value = LoadableResource.success(accessToken.accessToken)
                    }

                    override fun onError(error: Throwable) {
                        loginData.value = LoadableResource.error(error)
                    }

                })
        }
        return loginData
    }

    /**
     * Unlike memberLogin, this stores the whole AccessToken and does no caching, so every call
     * sends a new request.
     */
    fun nonMemberLogin(nonMemberLoginPayload: NonMemberLoginPayload): Unit {
        viewModelScope.launch(context = Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                nonMemberLoginData.value = LoadableResource.loading()
            }

            try {
                val accessToken: AccessToken = wifiSetupProvider.nonMemberLogin(nonMemberLoginPayload)
                withContext(Dispatchers.Main) {
                    nonMemberLoginData.value = LoadableResource.success(accessToken)
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    nonMemberLoginData.value = LoadableResource.error(ex)
                }
            }
        }
    }

    fun getSubscribers(forceRefresh: Boolean): Unit {
        viewModelScope.launch(context = Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                liveSubscribers.value = LoadableResource.loading()
            }

            try {
                // forceRefresh is passed straight to the retrieval model, which decides whether a
                // cached list is reused.
                val subscribers: List<Subscriber> = subscriberRetrievalModel.getSubscribers(forceRefresh)
                withContext(Dispatchers.Main) {
                    liveSubscribers.value = LoadableResource.success(subscribers)
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    liveSubscribers.value = LoadableResource.error(ex)
                }
            }
        }
    }

    fun getCpeConfig(cpeID: String, forceRefresh: Boolean): Unit {
        viewModelScope.launch(context = Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                liveCpeConfig.value = LoadableResource.loading()
            }

            try {
                // The retrieval model takes forceRefresh first and the ID second.
                val cpeConfiguration: CpeConfiguration = cpeConfigurationRetrievalModel.getCpeConfiguration(forceRefresh, cpeID)

                withContext(Dispatchers.Main) {
                    liveCpeConfig.value = LoadableResource.success(cpeConfiguration)
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    liveCpeConfig.value = LoadableResource.error(ex)
                }
            }
        }
    }

    /**
     * Fetches every CPE's configuration in a parallel child coroutine and publishes one map keyed
     * by cpeId. Failures are dropped, and no error state is ever set. With three CPEs of which one
     * throws, the result is success with two entries. An empty list, or one where every fetch
     * fails, gives success with an empty map. If two CPEs share an ID, the fetch that finishes
     * last wins.
     */
    fun getAllCpeConfigsForCpes(cpes: ArrayList<Cpe>, forceRefresh: Boolean): Unit {
        viewModelScope.launch(context = Dispatchers.IO) {
            // Child coroutines on IO can run on different threads, so this list and the map below
            // are changed only inside synchronized blocks.
            val cpesLeft: MutableList<Cpe> = mutableListOf()
            val cpeConfigurations: HashMap<String, CpeConfiguration> = hashMapOf()

            withContext(Dispatchers.Main) {
                liveAllCpeConfigs.value = LoadableResource.loading()
            }

            // Each configuration is loaded on its own, so one failing CPE doesn't cancel the others
            supervisorScope {
                cpes.map { cpe ->
                    synchronized(cpesLeft) { cpesLeft.add(cpe) }
                    // The child inherits the IO dispatcher from the enclosing launch.
                    launch {
                        try {
                            val cpeConfiguration = cpeConfigurationRetrievalModel.getCpeConfiguration(forceRefresh, cpe.cpeId)
                            synchronized(cpeConfigurations) { cpeConfigurations[cpe.cpeId] = cpeConfiguration }
                        } catch (ex: Exception) {
                            // A CPE whose configuration can't be loaded is left out of the result
                        } finally {
                            // Placed in finally so the CPE is removed whether its fetch succeeded
                            // or failed.
                            synchronized(cpesLeft) { cpesLeft.remove(cpe) }
                        }
                    }
                }.joinAll()

                // Runs only after joinAll, so no child is still writing to the map that is
                // published.
                withContext(Dispatchers.Main) {
                    liveAllCpeConfigs.value = LoadableResource.success(cpeConfigurations)
                }
            }

        }
    }

    /**
     * Reads the cached feature sets for the CPE and sends them back as an update request. If the
     * reply has no task info, its responseObject is published at once. Otherwise the method waits
     * one poll interval, for example 2000 ms when pollIntervalMs is 2000, then attaches an
     * observer and starts polling.
     */
    fun updateFeatureSets(cpeId: String): Unit {
        viewModelScope.launch(context = Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                liveUpdateFeatureSets.value = LoadableResource.loading()
            }

            try {
                val oldSets: UpdateDeviceOptionsRequest = wifiSetupProvider.getCachedDeviceFeatureSet(cpeId)
                    .data
                    .featureSets
                    .getFeaturesSets()
                val liveUpdateResponse: PollableLiveUpdateActionResponse = wifiSetupProvider.updateDeviceFeatureSet(cpeId, oldSets)

                // A null taskResultInfo means there is no task to poll, so the response itself is
                // treated as the final result.
                if (liveUpdateResponse.taskResultInfo == null) {
                    withContext(Dispatchers.Main) {
                        liveUpdateFeatureSets.value = LoadableResource.success(liveUpdateResponse.responseObject)
                    }
                    return@launch
                }

                delay(liveUpdateResponse.taskResultInfo.pollIntervalMs)

                // Listen for the poll result before polling starts
                withContext(Dispatchers.Main) {
                    liveUpdateObserver = getLazyLiveUpdateObserver(cpeId)
                    // observeForever is not tied to a lifecycle and must be called on the main
                    // thread. The observer stays attached until one of its own callbacks removes
                    // it.
                    wifiPollManager.getPollData(cpeId).observeForever(liveUpdateObserver!!)
                }

                // Called on the IO context. Poll results reach the observer registered above
                // instead of being returned here.
                wifiPollManager.poll(cpeId, PollAction.LIVE_UPDATE, liveUpdateResponse.taskResultInfo.taskId)

            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    liveUpdateFeatureSets.value = LoadableResource.error(ex)
                }
            }
        }
    }

    /**
     * Both callbacks detach this observer and clear the shared poll data before reporting, so a
     * later observeForever on the same cpeId does not immediately receive this finished result.
     * Each callback removes the observer instance it belongs to, whatever liveUpdateObserver
     * holds at that time.
     */
    internal fun getLazyLiveUpdateObserver(cpeId: String): LoadableResourceObserver<Any> {
        // Declared lateinit so the callbacks below can refer to the observer that is still being
        // constructed.
        lateinit var observer: LoadableResourceObserver<Any>
        observer = LoadableResourceObserver(
            onSuccess = {

                with(wifiPollManager.getPollData(cpeId)) {
                    removeObserver(observer)
                    value = null
                }

                liveUpdateFeatureSets.value = LoadableResource.success((it as? LiveUpdatePollResponse)?.responseObject)
            },
            onError = {
                with(wifiPollManager.getPollData(cpeId)) {
                    removeObserver(observer)
                    value = null
                }

                it?.also {
                    liveUpdateFeatureSets.value = LoadableResource.error(it)
                }
            },
            onLoading = { }
        )
        return observer
    }

    /**
     * Returns true only while the current value has LOADING status, for example between
     * updateFeatureSets setting loading and the poll result arriving. A null value gives false.
     */
    fun liveUpdateInProgress(): Boolean {
        return liveUpdateFeatureSets.value?.let {
            it.status == LoadableResource.Status.LOADING
        } ?: false
    }
}

/*
 * Loads outage, dispatch-comment and service-request data for a contact-us screen and publishes
 * each result through LiveData holders that the UI observes. The four LoadableResource loaders
 * share one pattern: post a loading state on the main thread, call a model on the IO dispatcher,
 * then post success or error back on the main thread. A separate outage-data path stores a result,
 * a loading flag and one-shot errors, and runs entirely on viewModelScope's main dispatcher. The
 * report-outage eligibility and message helpers read only that cached result, so they return their
 * fallback answers until getCurrentOutageData has stored one.
 */
package coop.nisc.android.core.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import coop.nisc.android.core.R
import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.model.ConvergedContactUsModel
import coop.nisc.android.core.model.CurrentOutageData
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.contactus.ServiceRequest
import coop.nisc.android.core.pojo.outage.DispatchComment
import coop.nisc.android.core.pojo.outage.OutageContainer
import coop.nisc.android.core.pojo.outage.PowerOutage
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.DisplayableException
import coop.nisc.android.core.util.UtilContactUs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConvergedContactUsViewModel : ViewModel() {
    val convergedContactUsModel: ConvergedContactUsModel
    val accountRetrievalModel: AccountRetrievalModel
    private val _liveCurrentOutageDataResult = MutableLiveData<CurrentOutageData>()
    val liveCurrentOutageDataResult: MutableLiveData<CurrentOutageData> get() = _liveCurrentOutageDataResult

    private val _liveCurrentOutageDataError = SingleLiveEvent<DisplayableException>()
    val liveCurrentOutageDataError: SingleLiveEvent<DisplayableException> get() = _liveCurrentOutageDataError

    private val _liveCurrentOutageDataLoading = SingleLiveEvent<Boolean>()
    val liveCurrentOutageDataLoading: SingleLiveEvent<Boolean> get() = _liveCurrentOutageDataLoading

    /**
     * Reads false when the flag has never been set, so callers can check it before any load has
     * started.
     */
    fun loadingCurrentOutages(): Boolean = _liveCurrentOutageDataLoading.value ?: false

    /**
     * A non-null value in any of these holders acts as the cache guard in the loaders below, so a
     * stored loading, success or error state each stops a later call from fetching again.
     */
    var liveCurrentOutageData: MutableLiveData<LoadableResource<ArrayList<PowerOutage>>> = MutableLiveData()
    var liveAllOutageData: MutableLiveData<LoadableResource<OutageContainer>> = MutableLiveData()
    var liveServiceRequestData: MutableLiveData<LoadableResource<ArrayList<ServiceRequest>>> = MutableLiveData()
    var liveDispatchCommentsData: MutableLiveData<LoadableResource<ArrayList<DispatchComment>>> = MutableLiveData()

    /**
     * Both models come from the shared injector at construction, which is why the view model takes
     * no constructor parameters.
     */
    init {
        val injector = SmartHubToothpick.getInjector()
        convergedContactUsModel = injector.getInstance(ConvergedContactUsModel::class.java)
        accountRetrievalModel = injector.getInstance(AccountRetrievalModel::class.java)
    }

    /**
     * The forceRefresh flag bypasses the cache check; without it, any existing value blocks a new
     * request, even an error.
     */
    fun getCurrentOutages(accounts: ArrayList<Account>, forceRefresh: Boolean) {
        if (!forceRefresh && liveCurrentOutageData.value != null) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {

            // LiveData.value may only be set on the main thread, so each state change hops back
            // from the IO dispatcher.
            withContext(Dispatchers.Main) {
                liveCurrentOutageData.value = LoadableResource.loading()
            }

            // Any Exception becomes an error resource, so a failed fetch ends the coroutine
            // normally instead of propagating.
            try {
                val currentOutages = convergedContactUsModel.getCurrentOutages(accounts)
                withContext(Dispatchers.Main) {
                    liveCurrentOutageData.value = LoadableResource.success(currentOutages)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    liveCurrentOutageData.value = LoadableResource.error(e)
                }
            }
        }
    }

    fun getDispatchComments(outageId: String) {
        // There is no refresh flag, so once comments are stored, a call with a different outageId
        // returns here without loading anything.
        if (liveDispatchCommentsData.value != null) return
        viewModelScope.launch(Dispatchers.IO) {

            withContext(Dispatchers.Main) {
                liveDispatchCommentsData.value = LoadableResource.loading()
            }

            try {
                val dispatchComments = convergedContactUsModel.getDispatchComments(outageId)
                withContext(Dispatchers.Main) {
                    liveDispatchCommentsData.value = LoadableResource.success(dispatchComments)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    liveDispatchCommentsData.value = LoadableResource.error(e)
                }
            }
        }
    }

    fun getAllOutages(accounts: ArrayList<Account>) {
        // As with the comments loader, the first stored value is reused for the life of the view
        // model, whatever accounts are passed later.
        if (liveAllOutageData.value != null) return
        viewModelScope.launch(Dispatchers.IO) {

            withContext(Dispatchers.Main) {
                liveAllOutageData.value = LoadableResource.loading()
            }

            try {
                val allOutageData = convergedContactUsModel.getAllOutages(accounts)
                withContext(Dispatchers.Main) {
                    liveAllOutageData.value = LoadableResource.success(allOutageData)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    liveAllOutageData.value = LoadableResource.error(e)
                }
            }

        }
    }

    fun getServiceRequests(userName: String) {
        if (liveServiceRequestData.value != null) return
        viewModelScope.launch(Dispatchers.IO) {

            withContext(Dispatchers.Main) {
                liveServiceRequestData.value = LoadableResource.loading()
            }

            try {
                // Accounts are fetched with every boolean flag false and both trailing arguments
                // null, and a null account list is replaced with an empty one before service
                // requests are requested.
                val accountResult = accountRetrievalModel.getAccounts(false, false, false, null, null)
                var customerServiceLocations = accountResult.accounts
                if (customerServiceLocations == null)
                    customerServiceLocations = ArrayList()
                val serviceRequests =
                        convergedContactUsModel.getServiceRequests(userName, customerServiceLocations)
                withContext(Dispatchers.Main) {
                    liveServiceRequestData.value = LoadableResource.success(serviceRequests)
                }
            } catch (e: DataProviderException) {
                withContext(Dispatchers.Main) {
                    liveServiceRequestData.value = LoadableResource.error(e)
                }
            }
        }
    }

    /**
     * The Job is returned so callers can join or cancel the load. The launch uses viewModelScope's
     * default main dispatcher, which is why values are set directly without withContext.
     */
    fun getCurrentOutageData(accounts: ArrayList<Account>, forceRefresh: Boolean): Job {
        return viewModelScope.launch {
            // use cached data if update is not forced and if there's already existing data
            if (!forceRefresh && liveCurrentOutageDataResult.value != null) return@launch
            _liveCurrentOutageDataLoading.value = true
            // The loading flag is cleared on success and after a DisplayableException, and any
            // other exception type propagates out of the coroutine.
            try {
                val bundlePojo = convergedContactUsModel.getCurrentOutageData(accounts)
                _liveCurrentOutageDataLoading.value = false
                _liveCurrentOutageDataResult.value = bundlePojo
            } catch (ex: DisplayableException) {
                _liveCurrentOutageDataLoading.value = false
                _liveCurrentOutageDataError.value = ex
            }
        }
    }

    fun isAccountAndLocationEligbleForReportOutage(account: Account, servLoc: ServiceLocation): Boolean {
        // With no cached result, reporting is allowed. Otherwise, if disableReportKnownOutage is
        // false, the account is always eligible; if it is true, it is eligible only when no outage
        // is found at this location.
        val currentOutageData = liveCurrentOutageDataResult.value ?: return true
        val outageSettings = currentOutageData.outageSettings
        val currentOutages = currentOutageData.currentOutages
        return !outageSettings.disableReportKnownOutage ||
                UtilContactUs.isNoOutageAtLocation(account, servLoc, currentOutages)
    }

    /**
     * Delegates to the private builder. A null result means no outage message should be shown.
     */
    fun getOutageReportedMessageIfNecessary(account: Account, srvLoc: ServiceLocation): OutageMessageData? {
        return getMaxOutageReportedMessage(account, srvLoc)
    }

    private fun getMaxOutageReportedMessage(account: Account, servLoc: ServiceLocation): OutageMessageData? {
        val currentOutageData = liveCurrentOutageDataResult.value ?: return null
        val currentOutages = currentOutageData.currentOutages
        val outageSettings = currentOutageData.outageSettings

        // The text starts as the configured message and is cleared unless the report threshold is
        // met, so a null configured message also yields no result.
        var maxReportsOutageText: String? = outageSettings.exceededMaxKnownOutageMessage
        val hasAccountOrLocationExceededMaxReports =
                hasLocationExceededMaxReports(account, servLoc, currentOutages, outageSettings.maxReportsForKnownOutage)

        if (!hasAccountOrLocationExceededMaxReports) {
            // If this is null, then the message will not be shown
            maxReportsOutageText = null
        }

        // The configured text is paired with a default string resource chosen by
        // disableReportKnownOutage.
        return if (maxReportsOutageText != null) {
            OutageMessageData(
                    maxReportsOutageText,
                    getDefaultOutageReportedMessage(outageSettings.disableReportKnownOutage)
            )
        } else {
            null
        }
    }

    private fun hasLocationExceededMaxReports(
            account: Account,
            srvLoc: ServiceLocation,
            currentOutages: List<PowerOutage>?,
            maxAllowedReports: Int
    ): Boolean {
        val powerOutage = UtilContactUs.findPowerOutageForLocation(account, srvLoc, currentOutages)
        // Example: with a maximum of 3, an outage with 3 calls returns true and one with 2 returns
        // false. A location with no matching outage returns false.
        return powerOutage != null && powerOutage.numberPhoneCalls >= maxAllowedReports
    }

    @StringRes
    fun getDefaultOutageReportedMessage(isMultipleReportsDisabled: Boolean): Int {
        // True selects the existing-outage message and false selects the exceeded-maximum message.
        return when (isMultipleReportsDisabled) {
            true -> R.string.outage_settings_existing_outage_message
            false -> R.string.outage_settings_exceeded_max_outage_message
        }
    }

}

/*
 * Loads the auto-pay settings and the user's payment methods in the background and exposes each
 * one as LiveData for a screen to observe, along with a loading flag. Each public getter launches
 * on the IO dispatcher in viewModelScope and returns the launched Job. If a value is already held,
 * the getter posts it again instead of fetching. Loading flags are set on the main thread around
 * the work, while results are posted from the background. Payment methods need the account list
 * first, so accounts load before the billing call, and a failure in either step is sent to the
 * error event.
 */
package coop.nisc.android.core.viewmodel.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.payment.NiscEAcct
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.autopay.AutoPaySettings
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import coop.nisc.android.core.server.provider.BillingProvider
import coop.nisc.android.core.viewmodel.SingleLiveEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each dependency defaults to an injector lookup, so callers can build this with no arguments or
 * pass in their own instances.
 */
class AutoPayViewModel(
    val settingsRepository: SmarthubSettingsRepository = SmartHubToothpick.injector.getInstance(SmarthubSettingsRepository::class.java),
    val accountRetrievalModel: AccountRetrievalModel = SmartHubToothpick.injector.getInstance(AccountRetrievalModel::class.java),
    val billingProvider: BillingProvider = SmartHubToothpick.injector.getInstance(BillingProvider::class.java)
) : ViewModel() {

    val autoPaySettingsResult: LiveData<AutoPaySettings>
        get() = _autoPaySettingsResult
    private val _autoPaySettingsResult: MutableLiveData<AutoPaySettings> = MutableLiveData()

    val autoPaySettingsLoading: LiveData<Boolean>
        get() = _autoPaySettingsLoading
    private val _autoPaySettingsLoading: MutableLiveData<Boolean> = MutableLiveData()

    val autoPaymentDataResult: LiveData<List<NiscEAcct>>
        get() = _autoPaymentDataResult
    private val _autoPaymentDataResult: MutableLiveData<List<NiscEAcct>> = MutableLiveData()

    val autoPaymentDataLoading: LiveData<Boolean>
        get() = _autoPaymentDataLoading
    private val _autoPaymentDataLoading: MutableLiveData<Boolean> = MutableLiveData()


    /**
     * Receives the throwable from a failed account or payment-method load; settings failures are
     * not reported here.
     */
    val autoPaymentDataError: SingleLiveEvent<Throwable>
        get() = _autoPaymentDataError
    private val _autoPaymentDataError = SingleLiveEvent<Throwable>()

    fun getAutoPaySettings() = viewModelScope.launch(Dispatchers.IO) {
        // Already loaded: re-emit the cached value instead of fetching again
        if (_autoPaySettingsResult.value != null) {
            _autoPaySettingsResult.postValue(_autoPaySettingsResult.value)
            return@launch
        }

        // Setting the flag on Main with value, rather than postValue, applies it before the fetch
        // starts.
        withContext(Dispatchers.Main) { _autoPaySettingsLoading.value = true }
        try {
            _autoPaySettingsResult.postValue(settingsRepository.getSetting(SettingType.AutoPay) as AutoPaySettings)
        } catch (e: Exception) {
            // On failure the default settings are posted; because that value is non-null, later
            // calls reuse it and never retry.
            _autoPaySettingsResult.postValue(SettingType.AutoPay.default)
        }

        withContext(Dispatchers.Main) { _autoPaySettingsLoading.value = false }
    }

    fun getAutoPaymentData() = viewModelScope.launch(Dispatchers.IO) {
        // Already loaded: re-emit the cached value instead of fetching again
        if (!_autoPaymentDataResult.value.isNullOrEmpty()) {
            _autoPaymentDataResult.postValue(_autoPaymentDataResult.value)
            return@launch
        }
        withContext(Dispatchers.Main) { _autoPaymentDataLoading.value = true }

        val accounts = loadAccounts()
        // If the accounts failed to load, the billing call is skipped, so each call posts at most
        // one error.
        val paymentMethods = accounts?.let { loadPaymentMethods(it) }

        // A failure at either step ends up here as an empty list, after the error has already been
        // posted.
        if (paymentMethods == null) {
            _autoPaymentDataResult.postValue(listOf())
        } else {
            _autoPaymentDataResult.postValue(paymentMethods)
        }

        withContext(Dispatchers.Main) { _autoPaymentDataLoading.value = false }
    }

    private suspend fun loadPaymentMethods(
        accounts: List<Account>
    ): List<NiscEAcct>? {
        return try {
            billingProvider.getPaymentMethods(
                accounts
            )
        } catch (e: Throwable) {
            _autoPaymentDataError.postValue(e)
            null
        }
    }

    private suspend fun loadAccounts(): List<Account>? {
        return try {
            // loadFromWeb = false uses the stored accounts unless none are stored; the result is
            // cached by this view model afterwards.
            accountRetrievalModel.getAccounts(
                false,
                true,
                true,
                null,
                null
            ).accounts
        } catch (e: Throwable) {
            _autoPaymentDataError.postValue(e)
            null
        }
    }
}

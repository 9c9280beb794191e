/*
 * Backs the paperless billing screen: it loads the user's accounts, publishes them with a map of
 * on/off switch states in one UI state flow, and saves changes for one account or for all. The
 * init block starts the load and wraps it in a loading flag; user toggles then edit the switch
 * map, and updatePaperlessBills sends the change and rebuilds the map from the accounts it gets
 * back. The switch map and its baseline are kept in SavedStateHandle, so they outlive recreation
 * of the ViewModel. Failures never throw to the UI; they become a string resource in errorMsgRes,
 * which the screen clears after showing it.
 */
package coop.nisc.android.core.viewmodel.activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import coop.nisc.android.core.R
import coop.nisc.android.core.annotation.DefaultDispatcher
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.provider.Injector
import coop.nisc.android.core.domain.paperlessbills.GetAccountsForPaperlessBillScreenRule
import coop.nisc.android.core.domain.paperlessbills.UpdateAllAccountPaperlessBillsRule
import coop.nisc.android.core.domain.paperlessbills.UpdateSingleAccountPaperlessBillsRule
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.state.PaperlessBillingUiData.Line
import coop.nisc.android.core.ui.state.PaperlessBillingUiData.LoadingState
import coop.nisc.android.core.ui.state.PaperlessBillingUiData.UiState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The defaults fetch each rule and the dispatcher from the injector passed earlier in the list, so
 * tests can supply their own instances instead.
 */
class PaperlessBillingViewModel(
    private val accountServiceMap: AccountServiceMap,
    private val savedStateHandle: SavedStateHandle,
    private val injector: Injector = SmartHubToothpick.getInjector(),
    private val getAccountsForPaperlessBillScreenRule: GetAccountsForPaperlessBillScreenRule = injector.getInstance(GetAccountsForPaperlessBillScreenRule::class.java),
    private val updateAllAccountPaperlessBillsRule: UpdateAllAccountPaperlessBillsRule = injector.getInstance(UpdateAllAccountPaperlessBillsRule::class.java),
    private val updateSingleAccountPaperlessBillsRule: UpdateSingleAccountPaperlessBillsRule = injector.getInstance(UpdateSingleAccountPaperlessBillsRule::class.java),
    private val defaultDispatcher: CoroutineDispatcher = injector.getInstance(CoroutineDispatcher::class.java, DefaultDispatcher::class.java),
): ViewModel() {

    private val mutableUiState = MutableStateFlow(UiState())
    /**
     * uiState is the same flow object as mutableUiState, so collectors see every update made
     * below.
     */
    val uiState = mutableUiState

    /**
     * Each read and write goes through the saved-state handle, never a local field. Keys 0, 1, 2…
     * are positions in the sorted account list; key -1 is the switch for all accounts. It stays
     * null until the first successful load.
     */
    private var mutableSwitchState: Map<Int, Boolean>?
        get() = savedStateHandle["switchState"]
        set(value) { savedStateHandle["switchState"] = value }

    /**
     * Baseline from the last load or save; resetViewToInitialState copies it back over the current
     * map.
     */
    private var initialSwitchState: Map<Int, Boolean>?
        get() = savedStateHandle["initialSwitchState"]
        set(value) { savedStateHandle["initialSwitchState"] = value }

    /**
     * loadAccounts catches its own exceptions, so the loading flag is switched off even when the
     * load fails.
     */
    init {
        viewModelScope.launch {
            mutableUiState.update { state ->
                state.copy(
                    loading = LoadingState(isLoading = true)
                )
            }

            loadAccounts(accountServiceMap)

            mutableUiState.update { state ->
                state.copy(
                    loading = LoadingState(isLoading = false)
                )
            }
        }
    }

    // Key -1 holds the state of the switch that applies to all accounts
    val setAllSwitchState: Boolean
        get() = mutableUiState.value.switchStateMap?.get(key = -1) ?: false

    /**
     * Clears the flag once the dialog has appeared, so collecting the state again does not show it
     * a second time.
     */
    fun successDialogShown() {
        mutableUiState.update { state ->
            state.copy(
                updateSuccess = false
            )
        }
    }

    /**
     * Same as successDialogShown, but clears the error message instead.
     */
    fun errorDialogShown() {
        mutableUiState.update { state ->
            state.copy(
                errorMsgRes = null,
            )
        }
    }

    fun resetViewToInitialState() {
        mutableUiState.update { state ->
            mutableSwitchState = initialSwitchState
            state.copy(
                switchStateMap = mutableSwitchState
            )
        }
    }

    fun updateSetAllAccountSwitchState(isChecked: Boolean) {
        updateSwitchState(position = -1, isSwitchChecked = isChecked)
    }

    /**
     * The map is copied before editing, so a new map is stored and emitted instead of changing the
     * old one in place. When no map exists yet, the toggle is dropped. For example, {0:true,
     * 1:false, -1:false} with (1, true) becomes {0:true, 1:true, -1:false}; key -1 is not
     * recomputed here.
     */
    fun updateSwitchState(position: Int, isSwitchChecked: Boolean) {
        val switchStates = mutableSwitchState?.toMutableMap()
        switchStates?.let { states ->
            states[position] = isSwitchChecked
            mutableSwitchState = states
            mutableUiState.update { state ->
                state.copy(
                    switchStateMap = states
                )
            }
        }
    }

    private suspend fun loadAccounts(accountServiceMap: AccountServiceMap) {
        try {
            val sortedAccounts = getAccountsForPaperlessBillScreenRule(accountServiceMap)
            // The map is built only when none was saved. A restored map keeps the user's unsaved
            // toggles, while the account lines are still reloaded.
            if (mutableSwitchState == null)
            {
                val switchStateMap = buildSwitchStateMap(sortedAccounts)
                initialSwitchState = switchStateMap
                mutableSwitchState = initialSwitchState
            }

            mutableUiState.update { state ->
                state.copy(
                    lines = buildAccountLines(sortedAccounts),
                    switchStateMap = mutableSwitchState
                )
            }

        } catch (e: Exception) {
            handleAccountError(e)
        }
    }

    /**
     * A single account is updated only when both accountNumber and systemOfRecord are given;
     * otherwise every account is updated. The returned Job lets callers wait for the save to
     * finish.
     */
    fun updatePaperlessBills(isPrintedBillOn: Boolean, accountNumber: String? = null, systemOfRecord: SystemOfRecord? = null): Job = viewModelScope.launch {
        mutableUiState.update { state ->
            state.copy(
                loading = LoadingState(isLoading = true, loadingMsgRes = R.string.paperless_bill_settings_saving_text)
            )
        }

        if (accountNumber != null && systemOfRecord != null)
            updateSingleAccountPaperlessBills(isPrintedBillOn, accountNumber, systemOfRecord )
        else
            updateAllAccountsPaperlessBills(isPrintedBillOn)

        mutableUiState.update { state ->
            state.copy(
                loading = LoadingState(isLoading = false)
            )
        }
    }

    private suspend fun updateAllAccountsPaperlessBills(isPrintedBillOn: Boolean) {
        try {
            val sortedAccounts = updateAllAccountPaperlessBillsRule(isPrintedBillOn = isPrintedBillOn, accountServiceMap = accountServiceMap)
            // Both baseline and current map come from the accounts returned after the save, so a
            // later reset goes back to the saved values.
            initialSwitchState = buildSwitchStateMap(sortedAccounts)
            mutableSwitchState = initialSwitchState

            mutableUiState.update { state ->
                state.copy(
                    lines = buildAccountLines(sortedAccounts),
                    switchStateMap = mutableSwitchState,
                    updateSuccess = true
                )
            }

        } catch (e: Exception) {
            handleUpdateError(e)
        }
    }

    private suspend fun updateSingleAccountPaperlessBills(isPrintedBillOn: Boolean, acctNumber: String, systemOfRecord: SystemOfRecord) {
        try {
            val sortedAccounts = updateSingleAccountPaperlessBillsRule(
                acctNumber,
                systemOfRecord,
                isPrintedBillOn,
                accountServiceMap
            )
            initialSwitchState = buildSwitchStateMap(sortedAccounts)
            mutableSwitchState = initialSwitchState
            mutableUiState.update { state ->
                state.copy(
                    lines = buildAccountLines(sortedAccounts),
                    switchStateMap = mutableSwitchState,
                    updateSuccess = true
                )
            }
        } catch (e: Exception) {
            handleUpdateError(e)
        }
    }

    /**
     * A switch is on when the account has no printed bill. With printed bills [false, true], the
     * map is {0:true, 1:false, -1:false}. Key -1 is true only when no account has a printed bill,
     * so an empty list gives {-1:true}.
     */
    private fun buildSwitchStateMap(sortedAccounts: List<Account>): Map<Int, Boolean> {
        return buildMap {
            for ((index, account) in sortedAccounts.withIndex()) {
                this[index] = !account.summary.isPrintedBillOn
            }
            this[-1] = sortedAccounts.none { it.summary.isPrintedBillOn }
        }
    }

    /**
     * Lines keep the order of the account list, so a line's index matches its key in the switch
     * map.
     */
    private fun buildAccountLines(accounts: List<Account>): List<Line> {
        return buildList {
            for (account in accounts) {
                add(
                    Line(
                        customerName = account.detail.custName,
                        accountNumber = account.summary.id.acctNbr.toString(),
                        systemOfRecord = account.summary.id.systemOfRecord
                    )
                )
            }
        }
    }

    private fun handleAccountError(e: Exception) {
        // A DataProviderException supplies its own message resource, with the generic text as
        // fallback. Any other exception is logged and shown with the generic text.
        val errorStringRes = if (e is DataProviderException) {
            e.getErrorStringRes(R.string.account_text_unable_to_get_accounts)
        } else {
            Logger.e(this::class.java, "Unknown error occurred while loading accounts", e)
            R.string.account_text_unable_to_get_accounts
        }

        mutableUiState.update { state ->
            state.copy(
                errorMsgRes = errorStringRes
            )
        }

    }

    private fun handleUpdateError(e: Exception) {
        // Same handling as handleAccountError, but with the save-failure text and log message.
        val errorStringRes = if (e is DataProviderException) {
            e.getErrorStringRes(R.string.paperless_bill_settings_dialog_fragment_error_text)
        } else {
            Logger.e(this::class.java, "Unknown error occurred while updating", e)
            R.string.paperless_bill_settings_dialog_fragment_error_text
        }

        mutableUiState.update { state ->
            state.copy(
                errorMsgRes = errorStringRes,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    class Factory(
        val accountServiceMap: AccountServiceMap,
    ): ViewModelProvider.Factory {
        /**
         * The SavedStateHandle can only be built from the CreationExtras, which is why this create
         * overload is used. Every other dependency comes from the constructor defaults, and the
         * cast is unchecked because this ViewModel is returned whatever modelClass asks for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            return PaperlessBillingViewModel(
                accountServiceMap,
                savedStateHandle = extras.createSavedStateHandle()
            ) as T
        }
    }
}

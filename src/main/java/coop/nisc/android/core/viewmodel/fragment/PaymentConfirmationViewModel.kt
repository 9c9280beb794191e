/*
 * Loads confirmation data for a set of transaction ids and exposes it as a flat list of rows. The
 * scheduled flag picks which of two rules supplies the data. Each summary becomes a header row,
 * followed by its detail rows when that summary is expanded, and a single Actions row ends the
 * list. The expanded state is kept in the SavedStateHandle under each summary's id, so toggling a
 * summary only rebuilds the rows from the cached summaries without reloading. The Factory supplies
 * that handle from CreationExtras together with the ids and the flag.
 */
package coop.nisc.android.core.viewmodel.fragment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import coop.nisc.android.core.R
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.provider.Injector
import coop.nisc.android.core.domain.payment.GetPaymentConfirmationScreenDataRule
import coop.nisc.android.core.domain.payment.GetScheduledPaymentConfirmationScreenDataRule
import coop.nisc.android.core.repository.payment.PaymentRepository
import coop.nisc.android.core.ui.state.PaymentConfirmation.Item
import coop.nisc.android.core.ui.state.PaymentConfirmation.SummaryWithDetails
import coop.nisc.android.core.ui.state.PaymentConfirmation.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PaymentConfirmationViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val tranIds: List<Long>,
    private val isForScheduledPayments: Boolean,
    private val injector: Injector = SmartHubToothpick.injector,
    private val paymentRepository: PaymentRepository = injector.getInstance(PaymentRepository::class.java),
    private val getPaymentConfirmationDataRule: GetPaymentConfirmationScreenDataRule = injector.getInstance(GetPaymentConfirmationScreenDataRule::class.java),
    private val getScheduledPaymentConfirmationDataRule: GetScheduledPaymentConfirmationScreenDataRule = injector.getInstance(GetScheduledPaymentConfirmationScreenDataRule::class.java)
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /**
     * Empty until the init coroutine finishes, and every row rebuild reads from it.
     */
    private var allSummariesWithDetails : List<SummaryWithDetails> = listOf()

    init {
        viewModelScope.launch {
            mutableUiState.update { it.copy(isLoading = true) }

            allSummariesWithDetails = when {
                !isForScheduledPayments -> getPaymentConfirmationDataRule(tranIds)
                else -> getScheduledPaymentConfirmationDataRule(tranIds)
            }

            // An empty result is treated as an error. Only errorMessageRes is set in this branch,
            // and isLoading keeps the true value set above.
            if (allSummariesWithDetails.isEmpty()) {
                mutableUiState.update { it.copy(errorMessageRes = R.string.generic_dialog_msg_error) }
            } else {
                mutableUiState.update { it.copy(
                        confirmationItems = buildConfirmationRows(),
                        isLoading = false
                ) }
            }
        }
    }

    /**
     * Resets the error to null so that the same message is not shown again on the next collection.
     */
    fun errorShown() {
        mutableUiState.update { it.copy(errorMessageRes = null) }
    }

    /**
     * A summary whose key has never been stored reads as collapsed, so the first toggle stores
     * true and the rebuilt rows include its details.
     */
    fun updateDetailShownState(summary: Item.Summary) {
        setSummaryExpanded(summary, !isSummaryExpanded(summary))
        mutableUiState.update { it.copy(confirmationItems = buildConfirmationRows()) }
    }

    fun done() {
        viewModelScope.launch { paymentRepository.clear() }
    }

    /**
     * A missing key reads as false, so every summary starts collapsed.
     */
    private fun isSummaryExpanded(summary: Item.Summary): Boolean =
        savedStateHandle[summary.id.toString()] ?: false

    /**
     * The key is the id as a string, so summaries with the same id share one expanded state.
     */
    private fun setSummaryExpanded(summary: Item.Summary, isExpanded: Boolean) =
        savedStateHandle.set(summary.id.toString(), isExpanded)

    /**
     * For example, if the first of two summaries is expanded with three details and the second is
     * collapsed, the rows are S1, D1, D2, D3, S2, Actions, which is six items.
     */
    private fun buildConfirmationRows(): List<Item> = buildList {
        allSummariesWithDetails.forEach {
            addAll(
                // Add the summary header row
                listOf(it.summary.copy(detailsShown = isSummaryExpanded(it.summary)))
                    // If the summary is expanded, add its detail rows
                    .plus(if (isSummaryExpanded(it.summary)) it.details else emptyList())
            )
        }
        // Added once, after all summaries and their details.
        add(Item.Actions)
    }

    /**
     * Copies the header with the current expanded flag while keeping its concrete subtype. Inside
     * each branch the smart cast makes copy resolve to that subtype's own copy, not back to this
     * extension.
     */
    private fun Item.Summary.copy(
        summaryNumber: Int = this.summaryNumber,
        detailsShown: Boolean = this.detailsShown,
        id: Long = this.id
    ): Item.Summary = when (this) {
        is Item.Summary.Transaction -> copy(summaryNumber = summaryNumber, detailsShown = detailsShown, id = id)
        is Item.Summary.Scheduled -> copy(summaryNumber = summaryNumber, detailsShown = detailsShown, id = id)
    }

    class Factory(
        private val tranIds: List<Long>,
        private val isForScheduledPayments: Boolean)
            : ViewModelProvider.Factory {
        /**
         * Builds the SavedStateHandle from the creation extras and casts the result to T without
         * checking modelClass.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            PaymentConfirmationViewModel(extras.createSavedStateHandle(), tranIds, isForScheduledPayments)
                as T
    }

}

/*
 * Keeps the UI state for one scheduled payment in a StateFlow. At creation it builds the detail
 * rows off the main thread. It runs cancellation through the injected rule and records progress,
 * success or error in that same state. After showing a one-off success or error, the screen calls
 * cancellationSuccessShown or errorShown to reset the flag so it is not shown again. Factory
 * passes in the payment and takes the rule from the injector.
 */
package coop.nisc.android.core.viewmodel.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.R
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.domain.payment.CancelScheduledPaymentRule
import coop.nisc.android.core.pojo.payment.ScheduledPayment
import coop.nisc.android.core.pojo.payment.ScheduledPaymentDetail
import coop.nisc.android.core.ui.DisplayableException
import coop.nisc.android.core.ui.state.ScheduledPaymentDetails
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScheduledPaymentDetailsViewModel(
    private val scheduledPayment: ScheduledPayment,
    private val cancelScheduledPaymentRule: CancelScheduledPaymentRule,

    ) : ViewModel() {

    /**
     * The only writable source of state, exposed read-only through uiState; each update applies
     * copy atomically, so coroutines changing different fields do not overwrite each other.
     */
    private val mutableUiState = MutableStateFlow(ScheduledPaymentDetails.UiState())
    val uiState: StateFlow<ScheduledPaymentDetails.UiState> = mutableUiState.asStateFlow()

    init {
        // Set initial list of items.
        viewModelScope.launch {
            // Fills the rows and clears any loading message in one step, once the list has been
            // built on the Default dispatcher.
            mutableUiState.update { previous ->
                previous.copy(items = scheduledPayment.toScheduledPaymentDetails(), loadingRes = null)
            }
        }
    }

    /**
     * Returns the Job so callers can wait on or cancel it; the loading message is set before the
     * rule runs, and both outcomes below clear it.
     */
    fun cancelPayment(): Job = viewModelScope.launch {
        mutableUiState.update { previous ->
            previous.copy(loadingRes = R.string.bill_pay_dialog_progress_canceling_scheduled_payment)
        }

        // Only DisplayableException is turned into an error state; other exceptions are not
        // handled here.
        try {
            cancelScheduledPaymentRule(scheduledPayment)

            mutableUiState.update { previous ->
                previous.copy(
                    loadingRes = null,
                    cancelSuccess = true,
                )
            }
        } catch (e: DisplayableException) {
            mutableUiState.update { previous ->
                previous.copy(
                    loadingRes = null,
                    error = e,
                )
            }
        }
    }

    /**
     * Resets the one-shot success flag so a new collector does not show the result again.
     */
    fun cancellationSuccessShown() {
        mutableUiState.update { previous ->
            previous.copy(cancelSuccess = false)
        }
    }

    /**
     * Clears the error after it is shown, so it is reported only once.
     */
    fun errorShown() {
        mutableUiState.update { previous ->
            previous.copy(error = null)
        }
    }


    /**
     * Row order is header, one line per detail, an optional fee, then total and footer; for
     * example, two details with a zero fee give five items.
     */
    private suspend fun ScheduledPayment.toScheduledPaymentDetails(): List<ScheduledPaymentDetails.Item> {
        return withContext(Dispatchers.Default) {
            buildList {
                add(buildHeader())
                addAll(buildLines(paymentDetails))

                // compareTo ignores scale, so a fee of 0.00 counts as zero, which equals would not
                // do.
                if (convenienceFee.compareTo(BigDecimal.ZERO) != 0) {
                    add(ScheduledPaymentDetails.Item.Line.ConvenienceFee(convenienceFee))
                }

                add(ScheduledPaymentDetails.Item.Line.Total(totalPaymentAmount))
                add(ScheduledPaymentDetails.Item.Footer)
            }
        }
    }

    /**
     * lineCount counts the payment details only, not the fee or total rows.
     */
    private fun ScheduledPayment.buildHeader(): ScheduledPaymentDetails.Item.Header {
        // A null routing number marks the payment as a card.
        return ScheduledPaymentDetails.Item.Header(
            date = scheduledDate.asDate(),
            isCard = routingNumber == null,
            maskedNumber = maskedNumber,
            lineCount = paymentDetails.size,
        )
    }

    private fun buildLines(details: List<ScheduledPaymentDetail>): List<ScheduledPaymentDetails.Item.Line> {
        // A detail with a non-empty invoiceId becomes an invoice line; every other detail becomes
        // an account line.
        return details.map { detail ->
            if (!detail.invoiceId.isNullOrEmpty()) {
                ScheduledPaymentDetails.Item.Line.Invoice(
                    invoiceNumber = detail.invoiceId,
                    accountNumber = detail.accountNumber,
                    amount = detail.paymentAmount,
                )
            } else {
                val description = if (detail.serviceDescription.isNullOrEmpty()) "" else detail.serviceDescription
                ScheduledPaymentDetails.Item.Line.Account(
                    service = description,
                    accountNumber = detail.accountNumber,
                    amount = detail.paymentAmount,
                )
            }
        }
    }

    class Factory(
        private val scheduledPayment: ScheduledPayment
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is not checked; the new view model is simply cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val injector = SmartHubToothpick.getInjector()
            return ScheduledPaymentDetailsViewModel(
                scheduledPayment = scheduledPayment,
                cancelScheduledPaymentRule = injector.getInstance(CancelScheduledPaymentRule::class.java),
            ) as T
        }
    }
}

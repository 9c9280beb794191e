/*
 * Models the state of a payment confirmation screen. A UiState holds a loading flag, an optional
 * string-resource error and one flat list of Items. That list can mix summaries (a completed
 * Transaction or a Scheduled payment), their Detail lines and the Actions marker.
 * SummaryWithDetails pairs one summary with its detail lines.
 */
package coop.nisc.android.core.ui.state

import androidx.annotation.StringRes
import coop.nisc.android.core.pojo.payment.ScheduledDate
import java.math.BigDecimal

/**
 * The private constructor means the outer class cannot be created; it only groups the nested
 * types.
 */
class PaymentConfirmation private constructor() {
    data class SummaryWithDetails(
        val summary: Item.Summary,
        val details: List<Item.Detail>
    )

    data class UiState(
        val confirmationItems: List<Item> = listOf(),
        val isLoading: Boolean = false,
        @StringRes val errorMessageRes: Int? = null
    )

    sealed interface Item {
        sealed interface Summary : Item {
            val id: Long
            val summaryNumber: Int
            val detailsShown: Boolean

            /**
             * Returns true only when summaryNumber is 0. For example, a Scheduled summary with
             * summaryNumber 0 gives true, and one with summaryNumber 1 gives false.
             */
            fun isOnlySummaryInList(): Boolean = summaryNumber == ONLY_SUMMARY_IN_LIST

            data class Transaction(
                override val summaryNumber: Int,
                val authCode: String,
                override val id: Long,
                val processorTranId: String,
                val tranDateTime: Long,
                val totalPaymentAmt: BigDecimal,
                override val detailsShown: Boolean = false,
            ) : Summary

            data class Scheduled(
                override val id: Long,
                override val summaryNumber: Int,
                val paymentSetupDate: Long,
                val scheduledDate: ScheduledDate,
                val totalPaymentAmt: BigDecimal,
                val isCardPayment: Boolean,
                val paymentMethodLastFour: String,
                override val detailsShown: Boolean = false,
            ) : Summary

            companion object {
                const val ONLY_SUMMARY_IN_LIST = 0
            }
        }

        sealed interface Detail : Item {
            /**
             * Each detail kind exposes amount, so amounts can be read or summed without matching
             * the subtype.
             */
            val amount: BigDecimal

            data class AccountPayment(
                override val amount: BigDecimal,
                val accountNumber: String,
                val service: String
            ) : Detail

            data class ConvenienceFee(
                override val amount: BigDecimal
            ) : Detail

            data class InvoicePayment(
                override val amount: BigDecimal,
                val accountNumber: String,
                val invoiceNumber: Long
            ) : Detail

            data class ReconnectFee(
                override val amount: BigDecimal
            ) : Detail
        }

        /**
         * Actions is a singleton object, so every Actions entry in a list is the same instance.
         */
        object Actions : Item
    }
}

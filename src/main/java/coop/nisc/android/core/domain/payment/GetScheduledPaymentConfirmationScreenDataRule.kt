/*
 * Turns stored scheduled payments into confirmation-screen rows, with one summary-with-details per
 * payment in repository order. invoke moves the work onto the default dispatcher. The try wrapper
 * turns any non-cancellation failure into a logged empty list. The mapping helpers build a
 * numbered summary plus detail rows for each entity, so callers get an empty list both when
 * nothing is found and when a detail cannot be classified.
 */
package coop.nisc.android.core.domain.payment

import coop.nisc.android.core.annotation.DefaultDispatcher
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.payment.ScheduledPaymentDetailEntity
import coop.nisc.android.core.pojo.payment.ScheduledPaymentEntity
import coop.nisc.android.core.pojo.payment.ScheduledPaymentWithDetails
import coop.nisc.android.core.repository.payment.PaymentRepository
import coop.nisc.android.core.ui.state.PaymentConfirmation
import java.math.BigDecimal
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Obtains [PaymentConfirmation.SummaryWithDetails] for the scheduled payment confirmation screen. */
class GetScheduledPaymentConfirmationScreenDataRule @Inject constructor(
    private val paymentRepository: PaymentRepository,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher
) {

    companion object {
        private const val PAYMENT_LOADING_ERROR =
            "An error occurred fetching scheduled payment confirmation data."
        private const val EMPTY_PAYMENT_ERROR =
            "No scheduled payments were found to display."
    }

    /**
     * Exceptions other than cancellation never reach the caller; they come back as an empty list.
     */
    suspend operator fun invoke(paymentIds: List<Long>): List<PaymentConfirmation.SummaryWithDetails> =
        withContext(defaultDispatcher) { tryGettingScheduledPaymentData(paymentIds) }

    private suspend fun tryGettingScheduledPaymentData(paymentIds: List<Long>): List<PaymentConfirmation.SummaryWithDetails> =
        try {
            getScheduledPaymentConfirmationData(paymentIds)
        } catch (e: Exception) {
            emptyList<PaymentConfirmation.SummaryWithDetails>()
                .also { if (e is CancellationException) throw e }
                .also {
                    // Only an empty repository result gets the specific message; an unclassifiable
                    // detail row or a repository failure is logged with the generic one.
                    val errorMessage = if (e is MissingPaymentDataException) {
                        EMPTY_PAYMENT_ERROR
                    } else {
                        PAYMENT_LOADING_ERROR
                    }

                    Logger.e(
                        GetScheduledPaymentConfirmationScreenDataRule::class.java,
                        errorMessage,
                        e
                    )
                }
        }

    private suspend fun getScheduledPaymentConfirmationData(paymentIds: List<Long>): List<PaymentConfirmation.SummaryWithDetails> {
        // An empty result is turned into an exception so it reaches the catch block and gets
        // logged.
        val entityList = paymentRepository
            .getScheduledPaymentsWithDetails(paymentIds)
            .ifEmpty { throw MissingPaymentDataException(paymentIds) }

        return entityList
            .mapIndexed { idx, entity ->
                val summaryNumber = determineSummaryNumber(entityList.size, idx)

                PaymentConfirmation.SummaryWithDetails(
                    summary = asPaymentSummary(entity.scheduledPayment, summaryNumber),
                    details = buildDetails(entity)
                )
            }
    }

    /**
     * For example, three payments get numbers 1, 2 and 3 for indexes 0 to 2, while a single
     * payment gets 0.
     */
    private fun determineSummaryNumber(summaryCount: Int, index: Int): Int =
        (if (summaryCount == 1) null else index + 1) // Summary number should only be non-null for multiple payments.
            ?: 0 // Summary number should be 0 for single payments

    /**
     * The last-four value is the masked number with every asterisk removed, so "****1234" becomes
     * "1234".
     */
    private fun asPaymentSummary(
        entity: ScheduledPaymentEntity,
        summaryNumber: Int
    ): PaymentConfirmation.Item.Summary.Scheduled =
        PaymentConfirmation.Item.Summary.Scheduled(
            id = entity.id,
            summaryNumber = summaryNumber,
            paymentSetupDate = entity.paymentSetupDate,
            scheduledDate = entity.scheduledDate,
            totalPaymentAmt = entity.totalPaymentAmount,
            isCardPayment = entity.isCardPayment,
            paymentMethodLastFour = entity.maskedNumber.replace("*", "")
        )

    private fun buildDetails(entity: ScheduledPaymentWithDetails): List<PaymentConfirmation.Item.Detail> {
        val detailList = mutableListOf<PaymentConfirmation.Item.Detail>()

        // Item rows keep their stored order, and the fee row, when present, is always appended
        // last.
        detailList.addAll(entity.paymentItems.map(::asPaymentDetails))

        // compareTo ignores scale, so a fee of 0.00 is skipped just like 0, which equals would not
        // do.
        entity.scheduledPayment.convenienceFee
            .takeIf { it.compareTo(BigDecimal.ZERO) != 0 }
            ?.let { detailList += PaymentConfirmation.Item.Detail.ConvenienceFee(it) }

        return detailList
    }

    /**
     * invoiceNbr is checked first, so a detail with both fields set becomes an invoice payment;
     * one with neither throws, which aborts mapping for every payment.
     */
    private fun asPaymentDetails(entity: ScheduledPaymentDetailEntity): PaymentConfirmation.Item.Detail =
        when {
            entity.invoiceNbr != null -> PaymentConfirmation.Item.Detail.InvoicePayment(
                amount = entity.paymentAmt,
                accountNumber = entity.accountNbr,
                invoiceNumber = entity.invoiceNbr,
            )
            entity.typeService != null -> PaymentConfirmation.Item.Detail.AccountPayment(
                amount = entity.paymentAmt,
                accountNumber = entity.accountNbr,
                service = entity.typeService,
            )
            else -> throw MissingPaymentFieldsException(entity.id)
        }

    private class MissingPaymentFieldsException(detailId: Long) :
        RuntimeException(
            String.format(
                "Unknown payment type for payment: %s, either typeService or invoiceNbr must be populated.",
                detailId
            )
        )

    /**
     * Only the first five ids appear in the message, so ids 1 to 7 print as "1, 2, 3, 4, 5, ...".
     */
    private class MissingPaymentDataException(paymentIds: List<Long>) :
        RuntimeException(
            String.format(
                "No data found for provided scheduled payment ids: %s. Was the database cleared at the wrong time?",
                paymentIds.joinToString(limit = 5)
            )
        )
}

/*
 * Builds the payment confirmation screen's rows from stored transactions. On the IO dispatcher, it
 * loads each requested transaction with its payments and maps it to a summary plus detail rows:
 * one per payment, then any non-zero convenience and reconnect fees. Missing data or a payment
 * with neither an invoice number nor a service type throws internally. That error is logged and
 * turned into an empty list, so callers only ever get an empty result rather than an exception,
 * except when the coroutine is cancelled.
 */
package coop.nisc.android.core.domain.payment

import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.payment.Payment
import coop.nisc.android.core.pojo.payment.TransactionInfo
import coop.nisc.android.core.pojo.payment.TransactionWithPayments
import coop.nisc.android.core.repository.payment.PaymentRepository
import coop.nisc.android.core.ui.state.PaymentConfirmation
import coop.nisc.android.core.viewmodel.fragment.PaymentConfirmationViewModel

import java.math.BigDecimal
import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPaymentConfirmationScreenDataRule @Inject constructor(
    private val paymentRepository: PaymentRepository,
) {

    /**
     * An empty list is the only failure signal the caller receives. Callers should treat it as an
     * error, not as no payments.
     */
    suspend operator fun invoke(tranIds: List<Long>): List<PaymentConfirmation.SummaryWithDetails> =
        withContext(Dispatchers.IO) {
            tryGettingPaymentConfirmationData(tranIds)
        }

    private suspend fun tryGettingPaymentConfirmationData(tranIds: List<Long>): List<PaymentConfirmation.SummaryWithDetails> {
        return try {
            getPaymentConfirmationData(tranIds)
        } catch (e: Exception) {
            // kotlinx coroutine cancellation uses this exception type on the JVM, so rethrowing it
            // keeps cancellation working instead of logging it as a load error.
            if (e is CancellationException) throw e
            Logger.e(
                PaymentConfirmationViewModel::class.java,
                when (e) {
                    is MissingPaymentDataException -> EMPTY_PAYMENT_ERROR
                    else -> PAYMENT_LOADING_ERROR
                },
                e,
            )
            emptyList()
        }
    }

    /**
     * Summaries keep the repository's order, one per transaction. An empty repository result
     * throws MissingPaymentDataException, which the caller maps to the empty-payment log message.
     */
    private suspend fun getPaymentConfirmationData(tranIds: List<Long>): List<PaymentConfirmation.SummaryWithDetails> =
        paymentRepository.getTransactionsWithPayments(tranIds)
            .takeIf(List<TransactionWithPayments>::isNotEmpty)
            ?.let { transactions ->
                transactions.mapIndexed { index, transactionWithPayments ->
                    PaymentConfirmation.SummaryWithDetails(
                        summary = asPaymentSummary(
                            transactionInfo = transactionWithPayments.transactionInfo,
                            summaryNumber = determineSummaryNumber(transactions.size, index),
                        ),
                        details = buildDetails(transactionWithPayments = transactionWithPayments),
                    )
                }
            } ?: throw MissingPaymentDataException(tranIds)

    /**
     * A single transaction gets 0, which means no number. Otherwise numbering is 1-based: with 3
     * transactions, index 1 yields 2.
     */
    private fun determineSummaryNumber(listSize: Int, index: Int) =
        (if (listSize == 1) null else index + 1) ?: 0

    private fun asPaymentSummary(
        transactionInfo: TransactionInfo,
        summaryNumber: Int,
    ) = PaymentConfirmation.Item.Summary.Transaction(
        summaryNumber = summaryNumber,
        authCode = transactionInfo.authCode,
        id = transactionInfo.tranID,
        processorTranId = transactionInfo.processorID,
        tranDateTime = transactionInfo.tranDate,
        totalPaymentAmt = transactionInfo.totalPaymentAmt,
    )

    /**
     * compareTo is used instead of equals so that a zero with any scale, such as 0.00, is still
     * treated as zero and its fee row is skipped.
     */
    private fun buildDetails(transactionWithPayments: TransactionWithPayments): List<PaymentConfirmation.Item.Detail> =
        buildList<PaymentConfirmation.Item.Detail> {
            addAll(transactionWithPayments.paymentItems.map(::asPaymentDetail))
            transactionWithPayments.transactionInfo.convenienceFee.takeIf { it.compareTo(BigDecimal.ZERO) != 0 }?.let {
                add(PaymentConfirmation.Item.Detail.ConvenienceFee(amount = it))
            }
            transactionWithPayments.transactionInfo.reconnectFee.takeIf { it.compareTo(BigDecimal.ZERO) != 0 }?.let {
                add(PaymentConfirmation.Item.Detail.ReconnectFee(amount = it))
            }
        }

    /**
     * The invoice number wins when both fields are set. If neither is set, the exception aborts
     * the whole list, which is then logged as a loading error and replaced by an empty list.
     */
    private fun asPaymentDetail(payment: Payment): PaymentConfirmation.Item.Detail =
        payment.invoiceNbr?.let { invoiceNumber ->
            PaymentConfirmation.Item.Detail.InvoicePayment(
                amount = payment.paymentAmt,
                accountNumber = payment.accountNbr,
                invoiceNumber = invoiceNumber,
            )
        } ?: payment.typeService?.let { typeOfService ->
            PaymentConfirmation.Item.Detail.AccountPayment(
                amount = payment.paymentAmt,
                accountNumber = payment.accountNbr,
                service = typeOfService,
            )
        } ?: throw MissingPaymentFieldsException(tranId = payment.tranID)

    /**
     * joinToString with limit 5 lists at most five ids and then a truncation marker, which keeps
     * the log message short for long lists.
     */
    private class MissingPaymentDataException(tranIds: List<Long>) : RuntimeException(
        String.format(
            "No data found for provided transaction ids: %s. Was the database cleared at the wrong time?",
            tranIds.joinToString(limit = 5),
        )
    )

    private class MissingPaymentFieldsException(tranId: Long) : RuntimeException(
        String.format(
            "Unknown payment type for transaction: %s, either typeService or invoiceNbr must be populated.",
            tranId,
        )
    )

    /**
     * Log messages only, chosen by exception type when loading fails.
     */
    companion object {
        private const val EMPTY_PAYMENT_ERROR = "No payment summaries to display."
        private const val PAYMENT_LOADING_ERROR =
            "An error occurred fetching payment confirmation data."
    }
}
